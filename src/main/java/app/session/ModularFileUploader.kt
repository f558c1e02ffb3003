/*
 * Decides whether one session file may be uploaded now, sends it to a presigned S3 POST target and
 * cleans up after a confirmed success. upload tracks the file and calls upload2, which reads the
 * server payload, checks the file, sends auxiliary types to uploadViaAuxiliaryPath and otherwise
 * builds an UploadDecision from the network type and the mobile-data settings. An allowed upload
 * first passes the cancel checks, then uploadWithS3Payload either hands the file to a
 * PayloadConfig uploader or builds and runs a multipart request itself. upload2 stores context and
 * uploadFile, and the later steps read those fields rather than taking parameters. Results reach
 * the caller once, through pendingCallbacks keyed by absolute path.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import app.util.AppContext
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.FileType
import com.uxcam.internals.FailureKind
import com.uxcam.internals.NonRetryableException
import com.uxcam.internals.NetworkType2
import com.uxcam.internals.RetryableException
import app.session.LogCategory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Uploads session files to S3 and handles cancelled sessions and auxiliary files.
 */
class ModularFileUploader(
    val networkTypeResolver: NetworkTypeResolver,
    val fileManager: FileManager,
    val dataUsageTracker: DataUsageTracker,
    val sessionStore: UploadPolicy,
    uploadDependencies: UploadDependencies?,
    val fileTrackerListener: FileTracker,
    jsonHolder: JsonHolder?
) {
    // Callbacks keyed by the absolute file path, so that concurrent uploads
    // don't consume each other's callbacks.
    val pendingCallbacks = ConcurrentHashMap<String, UploadListener>()
    
    // Components
    val uploadPolicy: UploadDependencies
    /**
     * Its json, when non-null, is used in place of SdkSettings.s3Payload as the server payload in
     * upload2, uploadViaAuxiliaryPath and uploadWithS3Payload.
     */
    val jsonHolder: JsonHolder
    /**
     * Created on first use by either upload path and then kept, so both paths share one OkHttp
     * client with 30-second connect, read and write timeouts.
     */
    var httpUploader: CallFactoryHolder? = null
    /**
     * Built on first use around httpUploader; it picks a per-file uploader through uploaderFor,
     * and a null result means none fits the file.
     */
    var uploaderSelector: PayloadConfig? = null
    
    /**
     * Set by upload2; most methods dereference it with !!, so calling them before upload2 throws
     * NullPointerException.
     */
    var uploadFile: File? = null
    /**
     * Computed in uploadWithS3Payload before either upload route; onUploadSuccess compares it with
     * the ETag, and while it is null the file is never deleted because md5Ok stays false.
     */
    var expectedMd5: String? = null
    /**
     * Only reported in event parameters, and copied to the child uploaders created in
     * uploadOtherFiles.
     */
    var isOffline: Boolean = false
    /**
     * When non-empty it is used instead of the session ID read from the file in
     * handleCancelledSession and clearCancelledSession; resumeCancelledSession dereferences it
     * with !!.
     */
    var backendSessionId: String? = null
    /**
     * Built by prepareS3Payload and read by buildRequest for URL, params and content type, and by
     * handleResponse for the expected status code.
     */
    var s3Payload: FileUploadPayload? = null
    /**
     * Stored by upload2; onUploadSuccess and cancelSessionAsync dereference it with !!.
     */
    var context: Context? = null

    /**
     * Null arguments fall back to a new UploadDependencies over the same resolver and tracker and
     * to an empty JsonHolder; uploadOtherFiles passes both in, so child uploaders share them.
     */
    init {
        this.uploadPolicy = uploadDependencies
            ?: UploadDependencies(networkTypeResolver, dataUsageTracker)
        this.jsonHolder = jsonHolder ?: JsonHolder()
    }

    /**
     * Tracks the file and uploads it.
     */
    fun upload(context: Context, file: File) {
        // The file is tracked before any checks run; the exception and rejection paths in upload2
        // untrack it again.
        fileTrackerListener.trackFile(file)
        upload2(context, file)
        // One-shot request to delete the file's folder after this upload.
        if (SdkSettings.deleteAfterUpload) {
            // The flag is cleared before deleting, so only the first upload after it is set
            // removes its folder; if upload2 throws, this block is not reached and the flag stays
            // set.
            SdkSettings.deleteAfterUpload = false
            fileManager.deleteFile(file.parentFile)
        }
    }

    /**
     * Routes the file by type: auxiliary files take their own upload path,
     * other files are uploaded when the network decision allows it.
     */
    fun upload2(context: Context, file: File) {
        // Stored before any check because the helpers below read the fields, not the parameters.
        this.context = context
        this.uploadFile = file

        val payload = jsonHolder.json ?: SdkSettings.s3Payload
        // With no payload from either source the file is untracked and no callback fires.
        if (payload == null) {
            fileTrackerListener.untrackFile(file)
            return
        }

        // A missing, non-regular or unreadable file only logs an event before returning; no
        // callback fires.
        if (!file.exists() || !file.isFile || !file.canRead()) {
            val event = "[#status#] #method#"
                .replace("#method#", "file doesn't exist")
                .replace("#status#", "START")
            val parameters = HashMap<String, String?>()
            parameters["site_of_error"] = "ModularFileUploader::upload()"
            parameters["file_path"] = file.absolutePath
            EventTracker.trackEvent(event, parameters)
            return
        }

        // A name the resolver cannot classify is treated as a regular file and takes the
        // network-decision path.
        val isAuxiliary = try {
            val type = FileTypeResolver.resolveFileType(file.name)
            FileTypeSets.auxiliaryTypes.contains(type)
        } catch (e: Exception) {
            false
        }

        if (isAuxiliary) {
            uploadViaAuxiliaryPath()
            return
        }

        // Decide whether to upload now, based on the network type and the mobile data settings.
        val uploadDecision = when (uploadPolicy.networkManager.resolveNetworkType(context).ordinal) {
            // Ordinal 0 uploads without restriction, 1 runs the mobile rules and 2 declines.
            0 -> UploadDecision(true, false, "WiFi connection available")
            // The mobile rules are checked in order, so a per-session override beats text-only
            // mode, which beats the configured limit; with both the override and
            // mobileDataTextOnly set, the whole file still goes.
            1 -> {
                val sharedPreferences: SharedPreferences? =
                    context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                val folderName = file.parentFile?.name
                // The key ends with the session folder name, so folder "abc" gives
                // "override_mobile_data_data_only_setting_abc"; with no parent the prefix is used
                // alone. onUploadSuccess removes this key once the folder is fully uploaded.
                val overrideKey = "override_mobile_data_data_only_setting_" + (folderName ?: "")
                if (sharedPreferences != null && sharedPreferences.getBoolean(overrideKey, false)) {
                    UploadDecision(true, false, "Mobile data override enabled for session")
                } else if (SdkSettings.mobileDataTextOnly) {
                    UploadDecision(true, true, "Mobile data restricted to text files only")
                } else if (SdkSettings.mobileDataLimitEnabled && SdkSettings.mobileDataLimitMb > 0) {
                    // This rule applies only with the limit enabled and a positive size; below the
                    // limit the full upload goes, above it the upload still goes but as text-only.
                    val belowLimit = uploadPolicy.dataUsageTracker.isBelowDataSizeLimit(context, file)
                    val reason = if (belowLimit) "Below mobile data limit" else "Above mobile data limit, text only"
                    UploadDecision(true, !belowLimit, reason)
                } else if (uploadPolicy.dataUsageTracker.isBelowDataSizeLimit(context, file)) {
                    UploadDecision(true, false, "Mobile data usage within limits")
                } else {
                    UploadDecision(false, false, "Mobile data usage exceeds limits")
                }
            }
            2 -> UploadDecision(false, false, "No network connection available")
            else -> throw NoWhenBranchMatchedException()
        }

        // Every decision is logged with its flags and reason, whichever branch produced it.
        val decisionEvent = "[#status#] #method#"
            .replace("#method#", "Upload decision made")
            .replace("#status#", "START")
        val decisionParameters = HashMap<String, String?>()
        decisionParameters["site_of_error"] = "ModularFileUploader::upload()"
        decisionParameters["decision"] = uploadDecision.shouldUpload.toString()
        decisionParameters["text_only"] = uploadDecision.textFilesOnly.toString()
        decisionParameters["reason"] = uploadDecision.reason
        EventTracker.trackEvent(decisionEvent, decisionParameters)

        if (uploadDecision.shouldUpload) {
            val isTextOnlyUpload = uploadDecision.textFilesOnly

            try {
                val preferenceHelper = PreferenceHelper(context)
                // A cancel file or any listed sibling entries end the work here; only when both
                // return false does the current file go on to the text-only filter and the cancel
                // lookup.
                if (!resumeCancelledSession(preferenceHelper) && !uploadOtherFiles()) {
                    // In text-only mode a file whose name does not start with "data" is untracked
                    // and rejected; the catch below wraps that exception, so the caller gets a
                    // RuntimeException.
                    if (isTextOnlyUpload && !uploadFile!!.name.startsWith("data")) {
                        fileTrackerListener.untrackFile(uploadFile)
                        throw NonRetryableException("Only data files upload on mobile data")
                    }
                    // A session already marked cancelled has its file deleted; otherwise pending
                    // cancel requests are resent before this file is uploaded.
                    if (!handleCancelledSession(preferenceHelper)) {
                        resumeCancelledSessions(preferenceHelper)
                        uploadWithS3Payload()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the steps above, including those from uploadWithS3Payload,
                // untracks the file and is rethrown wrapped; no failure callback fires from here.
                fileTrackerListener.untrackFile(uploadFile)
                throw RuntimeException("Upload process failed", e)
            }
        } else {
            // Not now (the network or data policy): the caller hears it, to try again later.
            notifyCallback(ApiFailure(null, uploadDecision.reason, FailureKind.NETWORK, true))
        }
    }

    /**
     * Auxiliary files are uploaded through their own uploader, without the
     * network-type decision used for regular session files.
     */
    private fun uploadViaAuxiliaryPath() {
        // Auxiliary files skip the network decision and the cancel checks; results come back
        // through the callback adapter to this instance.
        val file = uploadFile!!
        val sessionOverride = jsonHolder.json ?: SdkSettings.s3Payload
        // Without a payload the error is tracked and the file untracked, with no callback.
        if (sessionOverride == null) {
            val event = "[#status#] #method#"
                .replace("#method#", "Auxiliary File Upload: missing S3 payload")
                .replace("#status#", "FAIL")
            val parameters = HashMap<String, String?>()
            parameters["file_name"] = file.absolutePath
            EventTracker.trackError(event, parameters)
            fileTrackerListener.untrackFile(file)
            return
        }
        val networkResolver = networkTypeResolver
        // Same lazy creation as in uploadWithS3Payload, so whichever path runs first builds the
        // shared client and selector.
        val selector = uploaderSelector ?: run {
            val http = httpUploader ?: CallFactoryHolder(
                OkHttpClient.Builder()
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                    .build()
            ).also { httpUploader = it }
            PayloadConfig(http).also { uploaderSelector = it }
        }
        // Its uploadConfig is asserted non-null below, so a dispatcher without one throws
        // NullPointerException.
        val dispatcher = PayloadUploader(networkResolver, jsonHolder, selector)
        val callback = UploadCallbackAdapter(this)
        // A missing or zero-length file, or a file with no matching uploader, is a non-retryable
        // CONFIG failure; handleFailure untracks the file and notifies the caller right away.
        if (!file.exists()) {
            handleFailure(ApiFailure(null, "File does not exist: " + file.absolutePath, FailureKind.CONFIG, false))
        } else if (file.length() == 0L) {
            handleFailure(ApiFailure(null, "File is empty: " + file.absolutePath, FailureKind.CONFIG, false))
        } else {
            val uploader = dispatcher.uploadConfig!!.uploaderFor(file)
            if (uploader == null) {
                handleFailure(ApiFailure(null, "No uploader found for file type: " + file.name, FailureKind.CONFIG, false))
            } else {
                val fileType = uploader.descriptor.fileType
                val event = "[#status#] #method#"
                    .replace("#method#", "Auxiliary File Upload: start")
                    .replace("#status#", "START")
                val parameters = HashMap<String, String?>()
                parameters["site_of_error"] = "AuxiliaryFileUploader::upload()"
                parameters["file_name"] = file.absolutePath
                parameters["file_size"] = file.length().toString()
                parameters["file_type"] = fileType.name
                EventTracker.trackEvent(event, parameters)
                // The outcome is reported asynchronously through AuxiliaryFileUploadCallback,
                // which holds the dispatcher, the file, the uploader and the adapter.
                uploader.upload(file, sessionOverride, AuxiliaryFileUploadCallback(dispatcher, file, uploader, callback))
            }
        }
    }

    /**
     * If the upload directory contains a `cancel_session-<CODE>` file, saves the
     * cancellation reason, deletes the upload file and sends the cancel request.
     *
     * @return true if a cancel file was found and handled; false otherwise.
     */
    fun resumeCancelledSession(preferenceHelper: PreferenceHelper): Boolean {
        // The reason code is the text after the first '-', so "cancel_session-3" gives 3; a name
        // without a dash or with non-numeric text throws, which upload2 wraps.
        val files = fileManager.listFiles(uploadFile)
        if (files != null) {
            for (file in files) {
                if (file.name.startsWith("cancel_session")) {
                    val reasonCode = file.name.split("-")[1].toInt()
                    preferenceHelper.saveCancelledSession(backendSessionId!!, reasonCode)
                    fileManager.deleteFile(uploadFile)
                    // Asynchronously notify the backend that the session is cancelled
                    cancelSessionAsync(backendSessionId!!, preferenceHelper, reasonCode)
                    // Stops at the first matching entry; the upload file is already deleted, so
                    // nothing else is uploaded on this call.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Set up s3Payload based on file type.
     * Returns false if the file should not be uploaded.
     */
    fun prepareS3Payload(payload: JSONObject): Boolean {
        // The file type picks the payload field, the content type and the extension added to the
        // key; an unlisted type throws NoWhenBranchMatchedException.
        val file = uploadFile!!

        // Destination field, key extension and content type depend on the file type.
        val fileType = FileTypeResolver.resolveFileType(file.name)
        val extension = file.extension
        val spec = when (fileType) {
            // A ".zip" extension switches video and data files to application/zip, so "screen.zip"
            // is still read from the "video" field but sent as a zip.
            FileType.VIDEO -> UploadSpec(
                extension,
                "video",
                if (!extension.equals("zip", ignoreCase = true)) "video/mp4" else "application/zip"
            )
            FileType.DATA -> UploadSpec(
                extension,
                "data",
                if (!extension.equals("zip", ignoreCase = true)) "text/plain" else "application/zip"
            )
            FileType.ICON -> UploadSpec(extension, "icon", "image/png")
            FileType.BUNDLE -> UploadSpec(extension, "bundle", "application/zip")
            FileType.DEBUG_LOG -> UploadSpec(extension, "sdklogs", "text/plain")
            else -> throw NoWhenBranchMatchedException()
        }

        // A missing field yields an empty object, so url becomes "" and params is empty, because
        // optString returns "" for absent keys.
        val fileData = payload.optJSONObject(spec.fieldName) ?: JSONObject()
        val url = fileData.optString("url")
        val params = fileData.optJSONObject("body") ?: JSONObject()
        val successActionStatus = params.optString("success_action_status")
        // Any "file" entry from the server is dropped so the file part added by buildRequest is
        // the only field with that name.
        params.remove("file")

        // Append the file's extension when the S3 key has none.
        val key = params.optString("key")
        // A key with no dot gets the extension, so "sessions/abc" becomes "sessions/abc.mp4"; a
        // key with a dot anywhere, such as "a.b/c", is kept unchanged.
        params.put("key", if (key.contains(".")) key else "$key.${spec.extension}")

        s3Payload = FileUploadPayload(spec.mimeType, params, url, successActionStatus)

        // An icon with no URL is deleted, and uploadWithS3Payload then returns without a callback;
        // other types with an empty URL continue to buildRequest.
        if (fileType == FileType.ICON && url.isEmpty()) {
            try {
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
            }
            return false
        }

        return true
    }

    /**
     * Upload with S3 payload using simplified network operations.
     */
    fun uploadWithS3Payload() {
        try {
            // The hash is taken before choosing a route, so both the handed-off and the direct
            // upload carry an expected value.
            expectedMd5 = FileHasher.md5(uploadFile!!)

            val serverPayload = jsonHolder.json ?: SdkSettings.s3Payload
            if (serverPayload != null) {
                val selector = uploaderSelector ?: run {
                    val http = httpUploader ?: CallFactoryHolder(
                        OkHttpClient.Builder()
                            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                            .readTimeout(30000L, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                            .build()
                    ).also { httpUploader = it }
                    PayloadConfig(http).also { uploaderSelector = it }
                }
                // When the selector has an uploader for the file, the transfer is handed off with
                // UploadResultHandler(this) and the direct request below is skipped.
                val uploader = selector.uploaderFor(uploadFile!!)
                if (uploader != null) {
                    uploader.upload(uploadFile!!, serverPayload, UploadResultHandler(this))
                    return
                }
            }

            if (!prepareS3Payload(serverPayload!!)) {
                return
            }

            // The direct request runs synchronously on the calling thread; a failing response
            // throws out of executeRequest and is rethrown wrapped by the catch.
            reportUploadStart()
            executeRequest(buildRequest(s3Payload!!))

        } catch (e: Exception) {
            fileTrackerListener.untrackFile(uploadFile)
            throw RuntimeException("Upload failed", e)
        }
    }

    /**
     * Build HTTP request using simplified approach.
     * Builds a multipart/form-data body carrying the S3 presign params plus the
     * file itself in a field named "file", as required by S3 presigned POST.
     */
    fun buildRequest(payload: FileUploadPayload): Request {
        // Form fields are added in the order the params iterate; the file part goes last, as S3
        // POST ignores fields after the file.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val params = payload.params
        val keys = params.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            try {
                // getString turns non-string values into text; a key whose value cannot be read is
                // logged and left out of the form.
                builder.addFormDataPart(key, params.getString(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Filename is irrelevant — S3 presign uses the "key" param, not the
        // part's filename.
        builder.addFormDataPart(
            "file",
            "X",
            RequestBody.create(payload.contentType.toMediaTypeOrNull(), uploadFile!!)
        )

        // The URL comes from prepareS3Payload; an empty URL makes OkHttp throw
        // IllegalArgumentException here.
        return Request.Builder()
            .url(payload.url)
            .post(builder.build())
            .build()
    }

    /**
     * Report upload start using simplified analytics.
     */
    fun reportUploadStart() {
        val launcherEvent = "File Upload: start upload"
        val event = "[#status#] #method#"
            .replace("#method#", launcherEvent)
            .replace("#status#", "START")

        val file = uploadFile!!
        val parameters = HashMap<String, String?>()
        parameters["file_name"] = uploadFile!!.absolutePath
        // A file that no longer exists is reported as size 0.
        parameters["file_size"] = (if (file.exists()) file.length() else 0L).toString()
        parameters["is_offline_session"] = isOffline.toString()
        parameters["md5"] = expectedMd5
        EventTracker.trackEvent(event, parameters)
    }

    /**
     * Execute an HTTP request with proper resource management.
     */
    fun executeRequest(request: Request) {
        // Each call builds a new client with the same timeouts instead of reusing httpUploader.
        val client = OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .build()
        val call = client.newCall(request)
        try {
            // use closes the response even when handleResponse throws.
            call.execute().use { response ->
                handleResponse(response)
            }
        } catch (e: IOException) {
            val event = "[#status#] #method#"
                .replace("#method#", "File Upload: failure")
                .replace("#status#", "FAIL")
            val parameters = HashMap<String, String?>()
            parameters["error"] = e.message
            EventTracker.trackError(event, parameters)
            throw e
        }
    }

    /**
     * Handle HTTP response: a success goes to [onUploadSuccess]; a failure is
     * reported via [onUploadFailed] and then thrown.
     */
    fun handleResponse(response: Response) {
        val successActionStatusStr = s3Payload?.successActionStatus
        // With success_action_status "201" only status 201 counts as success, so a 200 fails with
        // a mismatch; an empty or non-numeric value falls back to any 2xx.
        val expectedCode: Int? = if (successActionStatusStr.isNullOrEmpty()) null else try {
            successActionStatusStr.toInt()
        } catch (e: NumberFormatException) {
            null
        }

        val responseCode = response.code
        val isSuccessful = response.isSuccessful
        if (if (expectedCode != null) responseCode == expectedCode else isSuccessful) {
            val etag = response.header("ETag")
            // names() lists each header once, and headers[name] gives its last value.
            val headerMap = response.headers.names().associateWith { response.headers[it] }
            onUploadSuccess(ApiSuccess(response.code, etag, HashMap(headerMap)))
            return
        }

        val body = try {
            // An unreadable body is recorded as "".
            if (response.body != null) response.body!!.string() else ""
        } catch (e: Exception) {
            ""
        }
        val responseMessage = response.message.ifEmpty { "HTTP ${response.code}" }
        val requestUrl = response.request.url.toString()
        val headerMap = response.headers.names().associateWith { response.headers[it] }
        // Status 500 and above is SERVER and retryable, 429 is CLIENT and retryable, and any other
        // status, including 3xx, is CLIENT and not retryable.
        val failureKind = if (response.code >= 500) FailureKind.SERVER else FailureKind.CLIENT
        val isRetryable = response.code >= 500 || response.code == 429

        onUploadFailed(
            ApiFailure(
                response.code,
                responseMessage,
                failureKind,
                isRetryable,
                null,
                body,
                headerMap,
                requestUrl
            )
        )
        // After the listener has been notified the method still throws, so executeRequest logs it
        // and uploadWithS3Payload rethrows it wrapped.
        throw if (expectedCode != null && responseCode != expectedCode) {
            IOException(
                String.format(
                    "Upload response code mismatch: expected %d but got %d",
                    expectedCode, responseCode
                )
            )
        } else {
            IOException("Upload failed with response code: $responseCode")
        }
    }

    /**
     * Handle successful completion.
     */
    @Throws(java.io.IOException::class)
    fun onUploadSuccess(response: ApiSuccess) {
        val s3Etag = response.etag
        val fileSize = uploadFile?.length() ?: 0L

        // MD5 integrity check: the S3 ETag must contain the file's MD5
        var md5Ok = false
        if (s3Etag != null && expectedMd5 != null) {
            // contains rather than equals because an S3 ETag comes wrapped in double quotes around
            // the hex MD5.
            if (s3Etag.contains(expectedMd5!!)) {
                md5Ok = true
            } else {
                val event = "[#status#] #method#"
                    .replace("#method#", "File Upload: MD5 validation failed")
                    .replace("#status#", "FAIL")
                val parameters = HashMap<String, String?>()
                parameters["file_name"] = uploadFile?.absolutePath ?: "unknown"
                parameters["expected_md5"] = expectedMd5
                parameters["s3_etag"] = s3Etag
                EventTracker.trackError(event, parameters)
                // A mismatch throws before any data-usage accounting or deletion, so the file
                // stays for another attempt.
                throw IOException("Upload integrity check failed: ETag does not match MD5")
            }
        }

        // mobile data tracking
        val transport = networkTypeResolver.resolveNetworkType(context!!)
        // Only when both resolvers report MOBILE, the file size in bytes is added to the running
        // total, so 1,000 used plus a 500-byte file stores 1,500; this happens even when no ETag
        // was checked.
        if (transport == NetworkType2.MOBILE) {
            val networkType = dataUsageTracker.networkManager.resolveNetworkType(context!!)
            if (networkType == NetworkType2.MOBILE) {
                val sharedPrefs: SharedPreferences? =
                    context!!.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                val mobileTotal = (sharedPrefs?.getLong("mobile_data_used_size", 0L) ?: 0L) + fileSize
                sharedPrefs?.edit()?.putLong("mobile_data_used_size", mobileTotal)?.apply()
            }
        }

        // With no ETag or no expected MD5 the file is kept and the success path ends in an
        // IOException.
        if (!md5Ok) {
            throw IOException("Refusing to delete file - upload integrity not confirmed")
        }

        fileManager.deleteFile(uploadFile)

        val parentDir = uploadFile!!.parentFile
        if (parentDir != null) {
            val remainingFiles = parentDir.listFiles()
            if (remainingFiles != null && remainingFiles.isNotEmpty()) {
                // Only clean up if nothing left that actually needs uploading.
                val hasRealFiles = remainingFiles.any { f ->
                    val n = f.name
                    n != "upload_manifest.json"
                        && !n.endsWith(".usid")
                        && (FileType.VIDEO.matches(n)
                        || FileType.DATA.matches(n)
                        || FileType.ICON.matches(n)
                        || "bundle.zip" == n)
                }
                if (!hasRealFiles) {
                    // Session fully uploaded — clean up prefs and folder
                    val sessionId = AppContext.readSessionId(parentDir)
                    if (sessionId.isNotEmpty()) {
                        val sharedPrefs = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                        sharedPrefs?.edit()?.remove(sessionId)?.apply()
                        val creditsKey = "override_mobile_data_data_only_setting_" + parentDir.name
                        sharedPrefs?.edit()?.remove(creditsKey)?.apply()
                    }
                    for (f in remainingFiles) fileManager.deleteFile(f)
                    fileManager.deleteFile(parentDir)
                }
            } else {
                // An empty folder, or one that cannot be listed, is deleted directly.
                fileManager.deleteFile(parentDir)
            }
        }

        val logRequest = LogRequest()
        logRequest.format = "[#status#] #method#"
            .replace("#method#", "File Upload: success")
            .replace("#status#", "SUCCESS")
        logRequest
            .putParam("file_name", uploadFile?.absolutePath ?: "unknown")
            .putParam("file_size", fileSize.toString())
            .putParam("is_offline", isOffline.toString())
            .putParam("response_code", response.responseCode.toString())
            .putParam("md5_validated", md5Ok.toString())
            .putParam("s3_etag", s3Etag)
            .logAtLevel(1)

        // logAtLevel has written the log through EventTracker already; then notify the caller
        uploadFile?.let { f -> pendingCallbacks.remove(f.absolutePath)?.onUploadSuccess(response) }
    }

    /**
     * Handle upload failures using simplified error handling.
     */
    fun onUploadFailed(failure: ApiFailure) {
        // '$' characters in the name are logged as '/'.
        val fileName = uploadFile?.name?.replace("$", "/") ?: "unknown"

        val logRequest = LogRequest()
        logRequest.format = "[#status#] #method#"
            .replace("#method#", "File Upload: failed")
            .replace("#status#", "FAIL")
        logRequest
            .putParam("response_code", (failure.responseCode ?: -1).toString())
            .putParam("http_response", failure.errorMessage)
            .putParam("file_name", fileName)
            .putParam("is_offline", isOffline.toString())
            .putParam("url", failure.requestUrl ?: "")
            .putParam("response_body", failure.responseBody ?: "")
            .logAtLevel(2)

        // The failure reaches the listener only if the path still has one pending.
        notifyCallback(failure)
    }

    /**
     * Handle upload failures. CONFIG-class failures won't fix themselves: they are
     * logged, an icon file is deleted, and the caller is notified right away.
     */
    fun handleFailure(failure: ApiFailure) {
        // A CONFIG failure is final: it is logged as an error, an icon file is deleted and the
        // file is untracked before the caller is told.
        if (failure.failureKind == FailureKind.CONFIG) {
            val event = "[#status#] #method#"
                .replace("#method#", "File Upload: config failure")
                .replace("#status#", "FAIL")
            val parameters = HashMap<String, String?>()
            parameters["file_name"] = uploadFile?.absolutePath ?: "unknown"
            parameters["error"] = failure.errorMessage
            EventTracker.trackError(event, parameters)
            try {
                val name = uploadFile!!.name
                val type = FileTypeResolver.resolveFileType(name)
                if (type == FileType.ICON) {
                    val file = uploadFile!!
                    if (file.exists()) {
                        file.delete()
                    }
                }
            } catch (e: Exception) { /* best-effort */ }
            // Untrack and notify caller immediately
            fileTrackerListener.untrackFile(uploadFile)
            notifyCallback(failure)
        } else {
            // Other failures are logged, then the file is untracked
            onUploadFailed(failure)
            fileTrackerListener.untrackFile(uploadFile)
        }
    }

    /**
     * Fire the uploaded file's pending failure callback, consuming it so it can
     * only run once per upload.
     */
    fun notifyCallback(failure: ApiFailure?) {
        // Removing before calling means only the first notify for a path reaches the listener; a
        // null failure is passed on as it is.
        uploadFile?.let { f -> pendingCallbacks.remove(f.absolutePath)?.onUploadFailure(failure) }
    }

    /**
     * Marks the session as cancelled and sends the cancel request in the background.
     */
    fun cancelSessionAsync(
        sessionId: String,
        preferenceHelper: PreferenceHelper,
        reasonCode: Int
    ) {
        try {
            // Mark as "in-flight" (-2) until the cancel request completes.
            preferenceHelper.saveCancelledSession(sessionId, -2)
            // Success and failure come back through the two lambdas; the catch below only sees
            // exceptions thrown synchronously by the save or the dispatch.
            sessionStore.cancelSessionAsync(
                context!!,
                reasonCode,
                sessionId,
                { onCancelSuccess(sessionId, preferenceHelper) },
                { e -> handleCancelFailure(sessionId, preferenceHelper, e) }
            )
        } catch (e: Exception) {
            // Clean up the in-flight marker so future retries don't see a stale entry.
            preferenceHelper.removeCancelSession(sessionId)
        }
    }

    /**
     * A RetryableException keeps the cancelled entry and the file, so a later
     * resumeCancelledSessions can resend the request; any other failure clears them. Throws
     * NullPointerException when uploadFile is null.
     */
    fun handleCancelFailure(
        sessionId: String,
        preferenceHelper: PreferenceHelper,
        e: Exception
    ) {
        // Only clear the cancelled session for errors other than ck;
        // for those the cancelled entry is kept.
        if (e !is RetryableException) {
            clearCancelledSession(sessionId, preferenceHelper)
        }
        val eString = e.toString()
        InternalLogger.log("Failed to Cancel Session", 1, LogCategory.SESSION_UPLOAD)
        val event = "[#status#] #method#"
            .replace("#method#", "File Cancelled: failed")
            .replace("#status#", "FAIL")
        val parameters = HashMap<String, String?>()
        parameters["file_name"] = uploadFile!!.absolutePath
        parameters["is_offline"] = isOffline.toString()
        parameters["error"] = eString
        EventTracker.trackError(event, parameters)
    }

    fun onCancelSuccess(sessionId: String, preferenceHelper: PreferenceHelper) {
        // Clears the entry and, when the session matches, deletes the current file before logging
        // success.
        clearCancelledSession(sessionId, preferenceHelper)
        InternalLogger.log("Successfully Cancelled Session", 1, LogCategory.SESSION_UPLOAD)
        val event = "[#status#] #method#"
            .replace("#method#", "File Cancelled: success")
            .replace("#status#", "SUCCESS")
        val parameters = HashMap<String, String?>()
        parameters["file_name"] = uploadFile!!.absolutePath
        parameters["is_offline"] = isOffline.toString()
        EventTracker.trackEvent(event, parameters)
    }

    /**
     * Called from both cancel outcomes, which may run after the fields have moved on, so the
     * session IDs are compared before touching the file.
     */
    fun clearCancelledSession(sessionId: String, preferenceHelper: PreferenceHelper) {
        // Only the current upload file of the cancelled session itself is deleted and untracked.
        val fileSessionId = if (!backendSessionId.isNullOrEmpty()) backendSessionId else {
            uploadFile?.let { AppContext.readSessionId(it) }
        }
        if (fileSessionId == sessionId) {
            fileManager.deleteFile(uploadFile)
            fileTrackerListener.untrackFile(uploadFile)
        }
        // Both preference entries are removed even when the current file belongs to another
        // session.
        preferenceHelper.removeCancelSession(sessionId)
        preferenceHelper.removeCancelledReason(sessionId)
        InternalLogger.log("cancel session deleted from preference", 1, LogCategory.SESSION_UPLOAD)
    }

    fun handleCancelledSession(preferenceHelper: PreferenceHelper): Boolean {
        // The map goes from session ID to reason code, with -2 for a request still in flight.
        val cancelledSessionIDs = preferenceHelper.getCancelSessionIDsWithCancelledReason()
        // Prefer the backend session ID; fall back to the ID read from the file.
        val sessionId = if (!backendSessionId.isNullOrEmpty()) backendSessionId else {
            uploadFile?.let { AppContext.readSessionId(it) }
        }
        // An empty or missing ID never matches, so files with no session ID go on to upload.
        if (sessionId != null && sessionId.isNotEmpty() && cancelledSessionIDs.containsKey(sessionId)) {
            val reasonCode = cancelledSessionIDs[sessionId]
            InternalLogger.log(
                String.format(Locale.ENGLISH, "[UPLOAD-FLOW] Session %s cancelled (reason=%s), deleting files", sessionId, reasonCode),
                1,
                LogCategory.SESSION_UPLOAD
            )
            fileTrackerListener.untrackFile(uploadFile)
            fileManager.deleteFile(uploadFile)
            return true
        }
        return false
    }

    fun resumeCancelledSessions(preferenceHelper: PreferenceHelper) {
        val sessions = preferenceHelper.getCancelSessionIDsWithCancelledReason()
        for ((sessionId, reasonCode) in sessions) {
            // Sessions marked -2 are skipped so a pending request is not sent twice; each resend
            // marks its session -2 again.
            if (sessionId.isNotEmpty() && reasonCode != -2) {
                try {
                    cancelSessionAsync(sessionId, preferenceHelper, reasonCode)
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    fun uploadOtherFiles(): Boolean {
        // Lists entries of the current upload file; for a plain file this is expected to be null
        // or empty, and the method returns false.
        val files = fileManager.listFiles(uploadFile)
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                // ".usid" entries are skipped; every other entry gets a new uploader that shares
                // this one's dependencies and the isOffline flag.
                if (!file.name.endsWith(".usid")) {
                    val uploader = ModularFileUploader(
                        networkTypeResolver,
                        fileManager,
                        dataUsageTracker,
                        sessionStore,
                        uploadPolicy,
                        fileTrackerListener,
                        jsonHolder
                    )
                    uploader.isOffline = isOffline
                    // upload2 is called directly, so these entries are not tracked through upload
                    // and deleteAfterUpload is not checked; each child starts with its own empty
                    // pendingCallbacks map.
                    uploader.upload2(context!!, file)
                }
            }
            // Returns true whenever there were entries, even if all of them were ".usid" and
            // nothing was uploaded.
            return true
        }
        return false
    }
}
