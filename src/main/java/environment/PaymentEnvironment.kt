package environment

/**
 * Where the payment SDK sends its requests. The type also picks the card provider mode:
 * LiveEnvironment runs it live, every other type in test mode, and request logging is on
 * everywhere except live.
 */
sealed class PaymentEnvironment(private val baseUrl: String) {

    fun baseUrl(): String = baseUrl

    class LiveEnvironment(baseUrl: String) : PaymentEnvironment(baseUrl)

    class UatEnvironment(baseUrl: String) : PaymentEnvironment(baseUrl)

    /** A base URL given at run time, e.g. from the app's preferences in test builds. */
    class CustomEnvironment(baseUrl: String) : PaymentEnvironment(baseUrl)
}
