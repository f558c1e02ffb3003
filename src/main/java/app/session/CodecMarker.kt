package app.session

/** Marks the timeline handler that the screen tagger hands screens to. */
interface CodecMarker
