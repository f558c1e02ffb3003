package app.session

/** Cleans the recorder's storage; the container keeps a slot for it. */
class StorageCleaner
