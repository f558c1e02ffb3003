package app.session

/** A listener the rage-click detector ([SessionChunk]) holds as its anchor. */
interface Marker3
