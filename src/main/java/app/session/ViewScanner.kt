package app.session

/** Scans the view tree; the container keeps a slot for it. */
class ViewScanner
