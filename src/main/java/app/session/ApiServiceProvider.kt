package app.session

/** The HTTP client that the recorder's verify requests go through. */
class ApiServiceProvider {
    val requestSender = HttpClientHolder()
}
