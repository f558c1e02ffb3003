package baseview

/** A screen that shows a failure message. */
interface BaseView {
    fun onFail(message: String?)
}
