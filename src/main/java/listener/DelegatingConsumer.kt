package listener

open class DelegatingConsumer : f1.a_2<Any?> {
    private var listener: f1.a_2<Any?>? = null

    fun setListener(listener: f1.a_2<Any?>) {
        this.listener = listener
    }

    override fun accept(t: Any?) {
        // Calling accept before setListener fails loudly instead of silently dropping the value.
        val current = listener ?: throw NullPointerException("Listener is not set.")
        current.accept(t)
    }
}
