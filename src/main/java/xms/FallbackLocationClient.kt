package xms

/**
 * Used when no mobile services are available: it requests nothing and never reports a location.
 */
class FallbackLocationClient : XmsLocationClient() {
    override fun start() {}

    override fun stop() {}

    override fun requestLastLocation() {}

    override fun requestLocationUpdates() {}
}
