/*
 * Renews CaptureSession's flow id and then its app session.
 */
package app.startup

import app.network.CaptureSession

internal class SdkInitializer {
    fun initSdks() {
        CaptureSession.renewFlowId()
        CaptureSession.renewAppSession()
    }
}
