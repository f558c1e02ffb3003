package app.session

/** The zoom of the recorded video, which the timeline's view times are given in. */
class ZoomState {
    @Volatile
    var zoom: Float = 1f
}
