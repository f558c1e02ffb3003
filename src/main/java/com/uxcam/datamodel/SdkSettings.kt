package com.uxcam.datamodel

/**
 * Process-wide settings and flags of the session recorder, filled from the start call and the
 * verified server settings.
 */
object SdkSettings {
    @JvmField var enabled: Boolean = false
    @JvmField var verbose: Boolean = false
    @JvmField var logLevel: Int = 0

    @JvmField var projectKey: String? = null
    @JvmField var buildIdentifier: String? = null
    @JvmField var buildNumber: String? = null

    @JvmField var sessionId: String? = null
    @JvmField var currentSessionId: String? = null
    @JvmField var globalSessionId: String? = null
    @JvmField var placeholderSessionId: String = ""

    @JvmField var offlineSession: Boolean = false
    @JvmField var settingsPending: Boolean = true
    @JvmField var cacheFallback: Boolean = false
    @JvmField var featureFlagsEnabled: Boolean = false
    @JvmField var sessionDisabled: Boolean = false
    @JvmField var cancelFlag: Boolean = false

    /** -1 none, 0 opt in requested, 1 opt out requested. */
    @JvmField var optOutRequest: Int = -1

    @JvmField var uploadEnabled: Boolean = true
    @JvmField var orchestratorEnabled: Boolean = false
    /** Mobile data limit in MB; 0 means no limit. */
    @JvmField var mobileDataLimitMb: Int = 0

    @JvmField var videoEnabled: Boolean = true
    @JvmField var encryptRecordings: Boolean = false
    @JvmField var lastErrorMessage: String? = null
    /** Frame interval in ms: 1000 / fps. */
    @JvmField var fps: Int = 100
    @JvmField var frameInterval: Long = 100L
    /** Target width of the recorded frames, in px. */
    @JvmField var scaleTarget: Int = 360

    @JvmField var timelineRequired: Boolean = false
    @JvmField var captureTargets: Boolean = true
    @JvmField var javascriptBridgeEnabled: Boolean = false

    /** Rage click detection: click count, time window in ms, movement limit in dp. */
    @JvmField var sizeConfig: IntArray = intArrayOf(3, 1000, 20)

    // The upload rules of the verify settings, read by the session uploader and its scheduler.
    /** Uploads may go over any connection. */
    @JvmField var anyNetworkUpload: Boolean = false
    /** On mobile data only data (text) files go up. */
    @JvmField var mobileDataTextOnly: Boolean = false
    /** 1: sessions upload on unmetered networks only. */
    @JvmField var uploadNetworkMode: Int = 0
    /** The monthly mobile data limit (mobileDataLimitMb) applies. */
    @JvmField var mobileDataLimitEnabled: Boolean = false
    /** The upload forms of the verify answer ("data.s3"), when no uploader holds its own. */
    @JvmField var s3Payload: org.json.JSONObject? = null
    /** One-shot: the next uploaded file's session folder is deleted after its upload. */
    @JvmField var deleteAfterUpload: Boolean = false
}
