/*
 * Tracks recorded sessions on disk and drives each one through readiness, backend-id verification,
 * upload scheduling, retry and deletion. Every mutating entry point is posted to the single-thread
 * `scheduler`, so record and manifest updates run one at a time. Sessions without a backend id go
 * to the separate `executor` for network re-verification, and the results come back onto
 * `scheduler`. The in-memory `sessions` map, keyed by local session id, is mirrored to per-session
 * manifests through `UploadManifestStore`. Many paths, such as `loadManifests`, `processPending`
 * and `recoverCrashedVideo`, also rescan the session root and adopt folders that have no manifest.
 */
package app.session

import android.content.Context
import app.util.AppContext
import app.util.SessionPaths
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.UploadStatus
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Callers normally get the shared instance from `getInstance`. The `*Async` methods are the
 * thread-safe entry points, because they run the matching synchronous method on `scheduler`. The
 * synchronous methods assume they run on that thread or from some other serialized caller.
 */
class SessionUploadOrchestrator {
    /**
     * Single worker thread that runs every session-state mutation in submission order. Work posted
     * from inside a running task, for example `handleVideoAsync` from `recoverCrashedVideo`, only
     * starts after the current task returns.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Separate single thread for the blocking batch re-verification in `batchUpload`. This keeps
     * network waits off `scheduler`, so other session events are not held up while verification
     * runs.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Live session records keyed by local session id. An entry is removed when its session is
     * finalized, marked terminal, purged or found empty. The manifest on disk is the durable copy,
     * and several methods rebuild a record from it when the entry is missing.
     */
    val sessions = ConcurrentHashMap<String, SessionRecord>()
    /**
     * Set while a `processPending` batch is running. It is cleared either at the end of
     * `processPending` or, once re-verification has been handed to `executor`, by
     * `applyReverifyResults`. This means only one batch is ever in flight.
     */
    val uploading = AtomicBoolean(false)
    val sessionStore = UploadManifestStore()

    /**
     * Returns true when the session has neither a data nor a video file, either through its
     * recorded paths or anywhere in its folder. In that case the folder, manifest and map entry
     * are removed. Example: dataFile is null and the folder holds only a video file, so hasVideo
     * becomes true and the method returns false.
     */
    fun removeEmptySession(state: SessionRecord): Boolean {
        var hasData = state.dataFile?.exists() == true
        var hasVideo = state.videoFile?.exists() == true
        // The folder listing is only consulted when a recorded path is missing. The loop stops as
        // soon as both kinds of file have been seen.
        if (!hasData || !hasVideo) {
            val folder = state.sessionFolder
            if (folder != null && folder.exists()) {
                val files = folder.listFiles()
                if (files != null) {
                    for (file in files) {
                        val name = file.name
                        if (!hasData && SessionPaths.isDataFile(name) && file.exists()) {
                            hasData = true
                        }
                        if (!hasVideo && SessionPaths.isVideoFile(name) && file.exists()) {
                            hasVideo = true
                        }
                        if (hasData && hasVideo) {
                            break
                        }
                    }
                }
            }
        }
        if (!hasData && !hasVideo) {
            // The session currently being recorded keeps its files
            if (state.localSessionId != SdkSettings.placeholderSessionId) {
                deleteSessionFiles(state)
                UploadManifestStore.deleteManifest(state.localSessionId)
                sessions.remove(state.localSessionId)
            }
            // True is returned even for the placeholder session, so callers skip it without
            // deleting the files it is still writing.
            return true
        }
        return false
    }

    /**
     * Adopts session folders under the root that have no readable manifest. Each such folder gets
     * a record, its non-empty data and video files are attached, a manifest is written and an
     * upload is attempted. Folders with no session files are handed to `cleanupDir`, and any
     * exception is logged rather than thrown.
     */
    fun scanSessionDirs(manifests: List<SessionState?>) {
        try {
            val known = HashSet<String>()
            for (session in manifests) {
                val sessionId = session?.localSessionId
                if (sessionId != null) {
                    known.add(sessionId)
                }
            }
            val rootPath = SessionPaths.getRootPath(true)
            val root = File(rootPath)
            if (!root.exists()) {
                return
            }
            // Only directories are considered. A null listing, which `File.listFiles` returns on
            // an I/O error, ends the scan just as an empty root does.
            val dirs = root.listFiles { obj: File -> obj.isDirectory }
            if (dirs == null || dirs.isEmpty()) {
                return
            }
            for (dir in dirs) {
                val name = dir.name
                // A folder is skipped when it already has a manifest, or when a `.preserved`
                // marker file is present.
                if (known.contains(name) || File(dir, ".preserved").exists()) {
                    continue
                }
                val files = dir.listFiles() ?: continue
                if (files.isEmpty()) {
                    continue
                }
                var dataFile: File? = null
                var videoFile: File? = null
                for (file in files) {
                    val fileName = file.name
                    if (dataFile == null && SessionPaths.isDataFile(fileName)) {
                        dataFile = file
                    }
                    if (videoFile == null && SessionPaths.isVideoFile(fileName)) {
                        videoFile = file
                    }
                }
                // The folder has files but none of them is a data or video file, so `cleanupDir`
                // takes its first branch and deletes the folder outright.
                if (dataFile == null && videoFile == null) {
                    cleanupDir(dir, name)
                    continue
                }
                // An existing record is reused. A new record takes the folder's last-modified time
                // as its creation time, which later orders the upload batches.
                var state = sessions[name]
                if (state == null) {
                    state = SessionRecord(name, dir.lastModified())
                    sessions[name] = state
                }
                // The folder is read for a backend id before the `.usid` files are deleted, so an
                // id stored in the folder is picked up first.
                state.setSessionFolder(dir)
                reloadSessionId(state)
                deleteUsidFiles(dir)
                // This check also handles files that have vanished since the listing was taken.
                if (removeEmptySession(state)) {
                    continue
                }
                // Zero-length files are deleted instead of being attached. A session is only
                // marked ready for a part whose file actually holds bytes.
                if (dataFile != null && dataFile.exists()) {
                    if (dataFile.length() <= 0) {
                        dataFile.delete()
                    } else {
                        state.setDataFile(dataFile)
                        state.dataReady = true
                    }
                }
                // When a video file exists but is empty, hasVideo becomes false, so the session
                // can upload with its data alone. When no video file was found at all, the `else
                // if` below also clears hasVideo.
                if (videoFile != null && videoFile.exists()) {
                    if (videoFile.length() <= 0) {
                        videoFile.delete()
                        state.hasVideo = false
                    } else {
                        state.setVideoFile(videoFile)
                        state.videoReady = true
                        state.hasVideo = true
                    }
                } else if (videoFile == null) {
                    state.hasVideo = false
                }
                // The manifest is written before scheduling, so the folder is counted as known on
                // the next scan.
                UploadManifestStore.createAndSave(state)
                scheduleUpload(state)
            }
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "[SCAN] Failed to scan session folders")
        }
    }

    /**
     * Deletes an abandoned session folder, its manifest and its map entry. It returns early,
     * leaving everything in place, if any data or video file is present. For an empty folder it
     * first rebuilds the record, from memory or from the manifest, so `decrementOfflineCount` can
     * release an offline slot.
     */
    fun cleanupDir(dir: File, sessionId: String) {
        if (!dir.exists()) {
            return
        }
        val files = dir.listFiles()
        // A folder that has only other files is deleted without touching the offline count. That
        // step is reached only when the listing is null or empty.
        if (files != null && files.isNotEmpty()) {
            for (f in files) {
                val fileName = f.name
                if (SessionPaths.isDataFile(fileName) || SessionPaths.isVideoFile(fileName)) {
                    return
                }
            }
            AppContext.deleteFile(dir)
            UploadManifestStore.deleteManifest(sessionId)
            sessions.remove(sessionId)
            return
        }
        // When neither the map nor the manifest knows the session, `state` stays null and
        // `decrementOfflineCount` simply returns.
        var state = sessions[sessionId]
        if (state == null) {
            val manifest =
                UploadManifestStore.readManifest(UploadManifestStore.getManifestFile(sessionId))
            if (manifest != null) {
                state = SessionRecord(sessionId, manifest.createdAt)
                manifest.applyTo(state)
            }
        }
        decrementOfflineCount(state)
        AppContext.deleteFile(dir)
        UploadManifestStore.deleteManifest(sessionId)
        sessions.remove(sessionId)
    }

    /**
     * Used when verification succeeded but the backend returned no upload tokens. The session's
     * record, files and manifest are discarded on `scheduler`.
     */
    fun markTerminalErrorAsync(sessionId: String) {
        scheduler.execute {
            markTerminal(
                sessionId,
                "Backend verification succeeded but did not provide upload tokens (session may be too old or rejected by policy)"
            )
        }
    }

    /**
     * Synchronously binds a backend id to a local session and clears its retry history. The record
     * is built from the manifest, or from scratch if there is none. Calls with a null local id or
     * a null or empty backend id do nothing.
     */
    fun assignBackendSessionId(localSessionId: String?, folder: File?, backendSessionId: String?) {
        if (localSessionId != null && backendSessionId != null && !backendSessionId.isEmpty()) {
            try {
                var state = sessions[localSessionId]
                if (state == null) {
                    val manifest = UploadManifestStore.readManifest(
                        UploadManifestStore.getManifestFile(localSessionId)
                    )
                    if (manifest != null) {
                        state = SessionRecord(localSessionId, manifest.createdAt)
                        manifest.applyTo(state)
                    } else {
                        state = SessionRecord(localSessionId, System.currentTimeMillis())
                    }
                }
                // The backend id is set before `setSessionFolder`, and the `.usid` files are
                // deleted afterwards. Nothing in this method reloads an id from the folder.
                state.backendSessionId = (backendSessionId)
                state.setSessionFolder(folder)
                deleteUsidFiles(state.sessionFolder)
                // The retry counter, backoff time and error are all reset, so `scheduleUpload`'s
                // backoff gate does not hold back the newly verified session.
                state.retryCount = 0
                state.nextAttemptAt = 0L
                state.lastError = null
                UploadManifestStore.updateMessage(localSessionId, null)
                sessions[localSessionId] = state
                UploadManifestStore.createAndSave(state)
            } catch (e: Exception) {
                LogHelper.tag("SessionUploadOrchestrator").error(e, "Failed to assign backend session id: %s", localSessionId)
            }
        }
    }

    /**
     * Reverts every SCHEDULED session to READY, both in memory and in the manifests of sessions
     * that are not loaded. It then runs crash recovery, which calls `scheduleUpload` again for
     * each remaining session.
     */
    fun resetScheduled() {
        for (state in sessions.values) {
            if (state != null && state.status == UploadStatus.SCHEDULED) {
                state.status = UploadStatus.READY
                UploadManifestStore.updateStatus(state.localSessionId, UploadStatus.READY)
                UploadManifestStore.createAndSave(state)
            }
        }
        // `loadManifests` also runs `scanSessionDirs`, so this call may adopt new folders as a
        // side effect.
        val pending = loadManifests()
        for (s in pending) {
            if ("SCHEDULED" == s.status) {
                UploadManifestStore.updateStatus(s.localSessionId, UploadStatus.READY)
            }
        }
        // Sessions are only rescheduled after all the statuses have been reset. `scheduleUpload`
        // skips any session whose status is still SCHEDULED.
        recoverCrashedVideo()
    }

    /**
     * Queues a batch pass on `scheduler`. If a batch is already running, the pass returns
     * immediately.
     */
    fun triggerUpload() {
        scheduler.execute { this.processPending() }
    }

    /**
     * Runs one upload pass. It loads pending sessions newest first, schedules those that already
     * have a backend id, and sends the others to background re-verification.
     */
    fun processPending() {
        // Only one pass runs at a time. A second trigger that arrives while a batch is in flight
        // is dropped, not queued.
        if (!uploading.compareAndSet(false, true)) {
            return
        }

        // Once the batch is handed to the executor, it clears the flag itself
        var handedOffToExecutor = false
        try {
            val pendingSessions = loadPendingSessions()
            // `compareByCreated` sorts in descending order. For example, sessions created at 300,
            // 100 and 200 are handled in the order 300, 200, 100.
            Collections.sort(pendingSessions, Comparator { s1, s2 ->
                compareByCreated(
                    s1, s2
                )
            })

            val verifiedSessions = ArrayList<SessionRecord>()
            val sessionsToReverify = ArrayList<SessionRecord>()

            for (state in pendingSessions) {
                if (state.hasBackendId()) {
                    verifiedSessions.add(state)
                } else if (!state.hasBackendId()) {
                    sessionsToReverify.add(state)
                }
            }

            // `putIfAbsent` keeps an existing live record when one is already mapped under the id.
            // The new state is still the object passed to `scheduleUpload`.
            for (state in verifiedSessions) {
                sessions.putIfAbsent(
                    state.localSessionId, state
                )
                scheduleUpload(state)
            }

            // Returning here goes through `finally`, which clears `uploading`, because nothing was
            // handed off.
            if (sessionsToReverify.isEmpty()) {
                return
            }

            // The flag is set before the handoff. `finally` then leaves `uploading` set, and
            // `applyReverifyResults` clears it later.
            handedOffToExecutor = true
            batchUpload(sessionsToReverify)
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "[BATCH-UPLOAD] Error during batch processing")
        } finally {
            if (!handedOffToExecutor) {
                uploading.set(false)
            }
        }
    }

    /**
     * Re-verifies the sessions on `executor`, then posts the result handling back to `scheduler`,
     * so record changes still happen on the single state thread.
     */
    fun batchUpload(sessionsToReverify: ArrayList<SessionRecord>) {
        // A copy is taken so that the background task and the result handler work on the same
        // fixed list, whatever happens to the caller's list afterwards.
        val sessionsSnapshot = ArrayList(sessionsToReverify)
        executor.execute {
            val reVerifiedSessions = reverifyBatch(sessionsSnapshot)
            // This is the only place that clears `uploading` after a handoff. If the posted task
            // never ran, the flag would stay set and later passes would return straight away.
            scheduler.execute { applyReverifyResults(sessionsSnapshot, reVerifiedSessions) }
        }
    }

    /**
     * Applies the new backend ids, then schedules each session in the snapshot that now has one.
     * Sessions whose verification returned nothing stay unverified until the next pass.
     */
    fun applyReverifyResults(
        snapshot: List<SessionRecord>, reVerifiedSessions: Map<String?, String?>
    ) {
        try {
            applyVerification(snapshot, reVerifiedSessions)
            for (state in snapshot) {
                if (state.hasBackendId()) {
                    sessions.putIfAbsent(state.localSessionId, state)
                    scheduleUpload(state)
                }
            }
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "[BATCH-UPLOAD] Error applying re-verification results")
        } finally {
            // Runs even when applying the results throws, so a failed batch cannot leave later
            // passes locked out.
            uploading.set(false)
        }
    }

    /**
     * Asks the platform scheduler to run an upload for this session, if it is complete, verified,
     * not already queued or finished, and not in backoff. The manifest is saved on every path
     * after the id check.
     */
    fun scheduleUpload(state: SessionRecord) {
        // A backend id stored in the folder takes precedence, so a session verified through its
        // files is seen as verified here.
        reloadSessionId(state)
        if (state.backendSessionId == null || state.backendSessionId!!.isEmpty()) {
            return
        }
        // One hour, which is 3,600,000 ms. It is stored on the record, and the stall check below
        // uses it.
        val timeoutMs: Long = 60 * 60 * 1000L
        state.timeoutMs = (timeoutMs)
        // Example: a session with video, created two hours ago, whose video is still not ready, is
        // flagged in its manifest. Scheduling carries on either way.
        if (state.hasVideo && !state.videoReady && System.currentTimeMillis() - state.createdAt > state.timeoutMs) {
            UploadManifestStore.markFlagged(state.localSessionId)
        }
        val now = System.currentTimeMillis()
        val nextAttempt = state.nextAttemptAt
        // Backoff gate. A nextAttemptAt of 0 means the session may run now. A future time, as set
        // by a failed upload in `handleResult`, makes the method only persist the state and
        // return.
        if (nextAttempt != 0L && now < nextAttempt) {
            UploadManifestStore.createAndSave(state)
            return
        }
        // Complete means the data is ready and the video is ready or not expected. The status
        // guard stops a session from being enqueued twice or re-uploaded after completion.
        if (state.dataReady && (state.videoReady || !state.hasVideo) && state.hasBackendId() &&
            state.status != UploadStatus.SCHEDULED && state.status != UploadStatus.IN_PROGRESS &&
            state.status != UploadStatus.COMPLETED
        ) {
            val id = state.localSessionId
            state.status = UploadStatus.READY
            UploadManifestStore.updateStatus(id, UploadStatus.READY)
            UploadManifestStore.createAndSave(state)
            val ctx = AppContext.getContext()
            if (ctx != null) {
                // Order of preference: the WorkManager scheduler if present, otherwise the legacy
                // scheduler. If the legacy scheduler fails, the global holders are switched to a
                // new `UploadScheduler` for this call and later ones. If neither exists,
                // `initialize` is called and whichever scheduler it installs is used.
                val workManagerScheduler = UploadWorkScheduler.workManagerScheduler
                val scheduled = if (workManagerScheduler != null) {
                    workManagerScheduler.enqueueUpload(id)
                } else {
                    val legacyScheduler = UploadWorkScheduler.legacyScheduler
                    if (legacyScheduler != null) {
                        val legacyResult = legacyScheduler.scheduleUpload(ctx, id)
                        if (legacyResult !is OperationResult.Success) {
                            // Legacy scheduling failed: switch over to WorkManager
                            LogHelper.tag("UploadWorkScheduler")
                            UploadWorkScheduler.useWorkManager = true
                            UploadWorkScheduler.legacyScheduler = null
                            UploadWorkScheduler.workManagerScheduler = UploadScheduler(ctx)
                            UploadWorkScheduler.workManagerScheduler?.enqueueUpload(id)
                                ?: VerificationFailure(IllegalStateException("WorkManager scheduling failed and no legacy delegate available"))
                        } else {
                            legacyResult
                        }
                    } else {
                        LogHelper.tag("UploadWorkScheduler")
                        UploadWorkScheduler.initialize(ctx)
                        val initializedScheduler = UploadWorkScheduler.workManagerScheduler
                        if (initializedScheduler != null) {
                            initializedScheduler.enqueueUpload(id)
                        } else {
                            UploadWorkScheduler.legacyScheduler?.scheduleUpload(ctx, id)
                                ?: VerificationFailure(IllegalStateException("Upload scheduler not properly initialized"))
                        }
                    }
                }
                // Only a `Success` result marks the session SCHEDULED. Any other result leaves the
                // in-memory status at READY, so the next call to `scheduleUpload` can try again.
                if (scheduled is OperationResult.Success) {
                    state.status = UploadStatus.SCHEDULED
                    UploadManifestStore.updateStatus(id, UploadStatus.SCHEDULED)
                    UploadManifestStore.createAndSave(state)
                } else if (scheduled is VerificationFailure) {
                    UploadManifestStore.updateStatus(id, UploadStatus.READY)
                    LogHelper.tag("SessionUploadOrchestrator")
                }
            }
        }
        // Saves the manifest on paths that scheduled nothing.
        UploadManifestStore.createAndSave(state)
    }

    /**
     * Re-points a record at data and video files found in its folder when its own files are
     * missing or empty. The folder is taken from the record, then from the path in the manifest,
     * then from root plus the local id. Returns true when anything changed.
     */
    fun recoverFiles(state: SessionRecord?): Boolean {
        if (state == null) {
            return false
        }
        var sessionFolder = state.sessionFolder
        // Fallback order matters. The manifest's folder path wins over the conventional
        // root/localSessionId location.
        if (sessionFolder == null || !sessionFolder.exists()) {
            val manifest = UploadManifestStore.readManifest(
                UploadManifestStore.getManifestFile(state.localSessionId)
            )
            val folderPath = if (manifest == null) null else manifest.sessionFolder
            val manifestFolder = if (folderPath != null) File(folderPath) else null
            if (manifestFolder != null && manifestFolder.exists()) {
                state.setSessionFolder(manifestFolder)
                sessionFolder = manifestFolder
            } else {
                sessionFolder = null
                val rootPath = SessionPaths.getRootPath(true)
                if (rootPath != null) {
                    val candidateFolder = File(rootPath, state.localSessionId)
                    if (candidateFolder.exists()) {
                        state.setSessionFolder(candidateFolder)
                        sessionFolder = candidateFolder
                    }
                }
            }
        }

        if (sessionFolder == null || !sessionFolder.exists()) {
            return false
        }

        val files = sessionFolder.listFiles()
        if (files == null || files.isEmpty()) {
            return false
        }

        var recoveredData: File? = null
        var recoveredVideo: File? = null

        // Takes the first matching file of each kind in listing order. Because of the `else if`,
        // one file is never counted as both data and video.
        for (file in files) {
            val name = file.name
            if (recoveredData == null && SessionPaths.isDataFile(name)) {
                recoveredData = file
            } else if (recoveredVideo == null && SessionPaths.isVideoFile(name)) {
                recoveredVideo = file
            }
            if (recoveredData != null && recoveredVideo != null) {
                break
            }
        }

        var updated = false

        if (recoveredData != null) {
            val dataFile = state.dataFile
            // An existing non-empty data file is never replaced. For example, a recorded path to a
            // 0-byte file is swapped for a found file of 2 KB, but a recorded 1 KB file is kept.
            if ((dataFile == null || !dataFile.exists() || dataFile.length() == 0L) && recoveredData.exists() && recoveredData.length() > 0) {
                state.setDataFile(recoveredData)
                state.dataReady = true
                updated = true
            }
        }

        if (recoveredVideo != null) {
            val videoFile = state.videoFile
            if ((videoFile == null || !videoFile.exists() || videoFile.length() == 0L) && recoveredVideo.exists() && recoveredVideo.length() > 0) {
                state.setVideoFile(recoveredVideo)
                state.videoReady = true
                state.hasVideo = true
                updated = true
            }
        }

        // Recovered files clear the backoff time, so the session can be scheduled straight away.
        if (updated) {
            state.nextAttemptAt = 0L
        }

        return updated
    }

    /**
     * Builds the list for an upload pass. It contains records for every readable manifest, with
     * their files recovered and re-saved when they changed, plus legacy folders that have a
     * backend id stored in the folder but no manifest. Errors are logged and the list gathered so
     * far is returned.
     */
    fun loadPendingSessions(): ArrayList<SessionRecord> {
        val results = ArrayList<SessionRecord>()
        try {
            val manifests = loadManifests()
            for (state in manifests) {
                val session = getOrCreateSession(state)
                if (session == null) {
                    continue
                }
                if (recoverFiles(session)) {
                    UploadManifestStore.createAndSave(session)
                }
                results.add(session)
            }

            // Legacy records are not put into `sessions`. They are only returned for this pass.
            val legacySessions = loadLegacySessions()
            results.addAll(legacySessions)
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "[BATCH-UPLOAD] Failed to load pending sessions")
        }
        return results
    }

    /**
     * Reads `upload_manifest.json` from each directory under the root. Unreadable manifests are
     * dropped, and a missing or empty root gives an empty list. Every call also runs
     * `scanSessionDirs`, so loading manifests adopts orphaned folders too.
     */
    fun loadManifests(): List<SessionState> {
        val root = SessionPaths.getRootPath(true)
        val result = root?.let { File(it) }?.takeIf {
            file -> file.exists()
        }?.listFiles(DirectoryFilter())?.takeIf { it.isNotEmpty() }?.mapNotNull { dir ->
            UploadManifestStore.readManifest(
                File(dir, "upload_manifest.json")
            )
        } ?: emptyList<SessionState>()

        // The ids in the manifests just read tell the scan which folders are already known.
        scanSessionDirs(result)

        return result
    }

    /**
     * Returns the live record for a manifest, creating and registering one if needed, with the
     * manifest's fields applied on top. Returns null for a null manifest or a null or empty id.
     */
    fun getOrCreateSession(state: SessionState?): SessionRecord? {
        if (state == null) {
            return null
        }
        val id = state.localSessionId
        if (id != null && !id.isEmpty()) {
            var session = sessions[id]
            if (session == null) {
                session = SessionRecord(id, state.createdAt)
                sessions[id] = session
            }
            // Manifest values overwrite the live record each time it is loaded.
            state.applyTo(session)
            reloadSessionId(session)
            // Reload runs before delete, so an id stored in the folder is taken before the `.usid`
            // files are removed.
            deleteUsidFiles(session.sessionFolder)
            return session
        }
        return null
    }

    /**
     * Runs crash recovery and reconciliation on `scheduler`.
     */
    fun recoverAsync() {
        scheduler.execute { this.recoverCrashedVideo() }
    }

    /**
     * Both steps run inside one `scheduler` task. The upload pass it triggers is queued behind any
     * video event that recovery posts.
     */
    fun recoverAndUploadAsync() {
        scheduler.execute {
            recoverCrashedVideo()
            triggerUpload()
        }
    }

    /**
     * Reports the outcome of an upload attempt. It is handled on `scheduler` so it is ordered with
     * the other session events.
     */
    fun handleResultAsync(
        sessionId: String,
        success: Boolean,
        dataUploaded: Boolean,
        videoUploaded: Boolean,
        errorMessage: String?
    ) {
        scheduler.execute { handleResult(sessionId, success, dataUploaded, videoUploaded, errorMessage) }
    }

    fun handleRecordingAsync(input: SessionData) {
        scheduler.execute { handleRecording(input) }
    }

    fun handleVideoAsync(result: VideoData) {
        scheduler.execute { onVideoProcessed(result) }
    }

    fun removeAsync(backendSessionId: String) {
        scheduler.execute { removeSession(backendSessionId) }
    }

    /**
     * Calls with a null or empty id are rejected here, before anything is queued.
     */
    fun updateAsync(localSessionId: String?, folder: File?, backendSessionId: String?) {
        if (localSessionId != null && backendSessionId != null && !backendSessionId.isEmpty()) {
            scheduler.execute { updateSessionId(localSessionId, folder, backendSessionId) }
        }
    }

    fun createOfflineAsync(sessionFolder: File, localSessionId: String) {
        scheduler.execute { createOfflineSession(localSessionId, sessionFolder) }
    }

    /**
     * Uploads and then deletes every pending session on `scheduler`.
     */
    fun schedulePurge() {
        scheduler.execute { purgePending(true) }
    }

    fun resetAsync() {
        scheduler.execute { this.resetScheduled() }
    }

    /**
     * Handles a finished recording's data file. A non-empty file makes the session data-ready,
     * persists it and schedules it. A missing or empty file discards the whole session. If the
     * data was already marked ready, the notice is ignored after the folder and backend id are
     * updated.
     */
    fun handleRecording(input: SessionData) {
        try {
            val sessionId = input.localSessionId
            var state = sessions[sessionId]
            if (state == null) {
                state = SessionRecord(sessionId, System.currentTimeMillis())
                sessions[sessionId] = state
            }
            if (input.sessionFolder != null) {
                state.setSessionFolder(input.sessionFolder)
            }
            if (input.backendSessionId != null) {
                state.backendSessionId = (input.backendSessionId)
            }
            // Makes the handler idempotent. A repeated completion notice cannot replace a data
            // file that is already attached.
            if (state.dataReady) {
                LogHelper.tag("SessionUploadOrchestrator")
                return
            }
            val file = input.file
            // Without data there is nothing to upload, so the else branch deletes the whole
            // session, including any video.
            if (file != null && file.exists() && file.length() > 0) {
                state.dataReady = true
                state.setDataFile(file)
                state.hasVideo = input.hasVideo
                reloadSessionId(state)
                UploadManifestStore.createAndSave(state)
                // Cleared after the manifest is saved. `scheduleUpload` saves again, so the reset
                // reaches disk.
                state.nextAttemptAt = 0L
                scheduleUpload(state)
                if (isUploadReady(state)) {
                    triggerUpload()
                }
            } else {
                if (file != null && file.exists()) {
                    file.delete()
                }
                deleteSessionFiles(state)
                UploadManifestStore.deleteManifest(sessionId)
                sessions.remove(sessionId)
            }
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "Failed to handle recording completion: %s", input.localSessionId)
        }
    }

    /**
     * Handles a processed video. First it resolves which record the video belongs to, then it
     * attaches the file, or marks the session as video-less if the file is empty. In both cases it
     * tries to schedule the session, so the data can still upload.
     */
    fun onVideoProcessed(input: VideoData) {
        try {
            val sessionId = input.localSessionId
            val folder = input.sessionFolder
            val folderName = folder?.name

            var state: SessionRecord?
            if (folderName != null && folderName != sessionId) {
                val oldState = sessions.remove(sessionId)

                val existingState = sessions[folderName]

                if (existingState == null) {
                    state = oldState ?: SessionRecord(folderName, System.currentTimeMillis())
                    sessions[folderName] = state
                } else {
                    state = existingState
                    // The identity check avoids merging a record into itself.
                    if (oldState != null && existingState !== oldState) {
                        mergeSessions(existingState, oldState)
                    }
                }
                EventTracker.trackEvent(
                    "[ #event# ]".replace(
                        "#event#", "Session ID Mismatch Reconciled"
                    ), hashMapOf(
                        "site_of_error" to "SessionUploadOrchestrator::onVideoProcessingComplete()",
                        "reason" to "Video session ID didn't match folder name",
                        "original_id" to sessionId,
                        "reconciled_id" to folderName
                    )
                )
            } else {
                state = sessions[sessionId]
                if (state == null) {
                    state = SessionRecord(sessionId, System.currentTimeMillis())
                    sessions[sessionId] = state
                }
            }

            if (input.sessionFolder != null) {
                state.setSessionFolder(input.sessionFolder)
            }
            if (input.backendSessionId != null) {
                state.backendSessionId = (input.backendSessionId)
            }
            // A video already marked ready is kept. Duplicate notices are ignored.
            if (state.videoReady) {
                return
            }
            val file = input.file
            if (file != null && file.exists() && file.length() > 0) {
                state.videoReady = true
                state.setVideoFile(file)
                state.videoEncrypted = input.isEncrypted
                state.hasVideo = true
                reloadSessionId(state)
                UploadManifestStore.createAndSave(state)
                state.nextAttemptAt = 0L
                scheduleUpload(state)
                if (isUploadReady(state)) {
                    triggerUpload()
                }
            } else {
                if (file != null && file.exists()) {
                    file.delete()
                }
                // An empty video no longer blocks the session. `isUploadReady` then only needs the
                // data to be ready.
                state.hasVideo = false
                UploadManifestStore.createAndSave(state)
                state.nextAttemptAt = 0L
                scheduleUpload(state)
                if (isUploadReady(state)) {
                    triggerUpload()
                }
            }
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "Failed to handle processed video: %s", input.localSessionId)
        }
    }

    /**
     * Updates a session after an upload attempt. Success merges the uploaded flags and may
     * finalize the session. Failure records the error and books a delayed retry with linear
     * backoff. If the session is neither in the map nor in a manifest, nothing happens.
     */
    fun handleResult(
        sessionId: String,
        success: Boolean,
        dataUploaded: Boolean,
        videoUploaded: Boolean,
        errorMessage: String?
    ) {
        var state = sessions[sessionId]
        if (state == null) {
            val manifest =
                UploadManifestStore.readManifest(UploadManifestStore.getManifestFile(sessionId))
            if (manifest != null) {
                state = SessionRecord(sessionId, System.currentTimeMillis())
                manifest.applyTo(state)
                sessions[sessionId] = state
            }
        }
        if (state == null) {
            return
        }
        if (success) {
            // The flags are OR-ed, so a part uploaded in an earlier attempt stays uploaded when
            // this attempt only reports the other part.
            state.dataUploaded = dataUploaded || state.dataUploaded
            state.videoUploaded = videoUploaded || state.videoUploaded
            // Example: hasVideo is true, data was uploaded earlier and this run uploaded the
            // video, so the status becomes COMPLETED. If the video is still missing, the status is
            // READY.
            val allUploaded = state.dataUploaded && (!state.hasVideo || state.videoUploaded)
            val newStatus = if (allUploaded) UploadStatus.COMPLETED else UploadStatus.READY
            state.status = newStatus
            state.lastError = null
            state.retryCount = 0
            state.nextAttemptAt = 0L
            UploadManifestStore.updateMessage(sessionId, null)
            UploadManifestStore.updateStatus(sessionId, newStatus)
            UploadManifestStore.createAndSave(state)
            // `finalizeSession` only acts when everything is uploaded. It then removes the record,
            // the files and the manifest.
            finalizeSession(state)
            // Rescheduled only when this run uploaded something, so a part whose file is missing
            // does not re-enqueue the session forever; a later video notice schedules it again.
            if (!allUploaded && (dataUploaded || videoUploaded)) {
                scheduleUpload(state)
            }
        } else {
            // The status is FAILED until a delayed job is scheduled successfully, which changes it
            // to SCHEDULED.
            state.status = UploadStatus.FAILED
            state.lastError = errorMessage
            UploadManifestStore.updateMessage(sessionId, errorMessage)
            UploadManifestStore.updateStatus(sessionId, UploadStatus.FAILED)
            state.retryCount += 1
            val FIVE_SECONDS = 5000L
            val THIRTY_SECONDS = 30000L
            // The backoff grows by 5 s per retry and is capped at 30 s. Retry 1 waits 5000 ms,
            // retry 3 waits 15000 ms, and retry 6 or later waits 30000 ms.
            val delay = minOf(THIRTY_SECONDS, state.retryCount * FIVE_SECONDS)
            state.nextAttemptAt = System.currentTimeMillis() + delay
            UploadManifestStore.createAndSave(state)
            // The job delay is never below 1 s. nextAttemptAt is set as well, so `scheduleUpload`
            // will not run this session earlier on its own.
            val delayMs = maxOf(1000L, delay)
            val id = state.localSessionId
            val ctx = AppContext.getContext()
            if (ctx != null) {
                val workManagerScheduler = UploadWorkScheduler.workManagerScheduler
                val scheduled = if (workManagerScheduler != null) {
                    workManagerScheduler.enqueueDelayedUpload(id, delayMs)
                } else {
                    val legacyScheduler = UploadWorkScheduler.legacyScheduler
                    if (legacyScheduler != null) {
                        val legacyResult = legacyScheduler.scheduleUploadWithDelay(ctx, id, delayMs)
                        if (legacyResult !is OperationResult.Success) {
                            // Legacy scheduling failed: switch over to WorkManager
                            LogHelper.tag("UploadWorkScheduler")
                            UploadWorkScheduler.useWorkManager = true
                            UploadWorkScheduler.legacyScheduler = null
                            UploadWorkScheduler.workManagerScheduler = UploadScheduler(ctx)
                            UploadWorkScheduler.workManagerScheduler?.enqueueDelayedUpload(id, delayMs)
                                ?: VerificationFailure(IllegalStateException("WorkManager scheduling failed and no legacy delegate available"))
                        } else {
                            legacyResult
                        }
                    } else {
                        LogHelper.tag("UploadWorkScheduler")
                        UploadWorkScheduler.initialize(ctx)
                        val initializedScheduler = UploadWorkScheduler.workManagerScheduler
                        if (initializedScheduler != null) {
                            initializedScheduler.enqueueDelayedUpload(id, delayMs)
                        } else {
                            UploadWorkScheduler.legacyScheduler?.scheduleUploadWithDelay(ctx, id, delayMs)
                                ?: VerificationFailure(IllegalStateException("Upload scheduler not properly initialized"))
                        }
                    }
                }
                // This fallback chain is the same as in `scheduleUpload`, except that it uses the
                // delayed enqueue calls.
                if (scheduled is OperationResult.Success) {
                    state.status = UploadStatus.SCHEDULED
                    UploadManifestStore.updateStatus(id, UploadStatus.SCHEDULED)
                    UploadManifestStore.createAndSave(state)
                }
            }
            LogHelper.tag("SessionUploadOrchestrator")
        }
    }

    /**
     * Ends a session for good. It records the terminal error, then drops the live record, the
     * session files and the manifest. The error is written to the manifest and then the manifest
     * is deleted.
     */
    fun markTerminal(sessionId: String, errorMessage: String) {
        var state = sessions[sessionId]
        if (state == null) {
            // Don't create a new session record just to mark it as terminal
            // Only load from manifest if it already exists
            val manifest =
                UploadManifestStore.readManifest(UploadManifestStore.getManifestFile(sessionId))
            if (manifest != null) {
                state = SessionRecord(sessionId, System.currentTimeMillis())
                manifest.applyTo(state)
                sessions[sessionId] = state
            }
        }
        if (state == null) {
            return
        }
        LogHelper.tag("SessionUploadOrchestrator")
        state.status = UploadStatus.FAILED
        state.lastError = ("Terminal: $errorMessage")
        UploadManifestStore.updateMessage(sessionId, ("Terminal: $errorMessage"))
        // The record is removed before the files, so no event arriving later finds it in the map.
        sessions.remove(sessionId)
        deleteSessionFiles(state)
        UploadManifestStore.deleteManifest(sessionId)
    }

    /**
     * Registers a session recorded without a backend id. `processPending` sends such sessions to
     * re-verification before they can be scheduled.
     */
    fun createOfflineSession(sessionId: String, sessionFolder: File?) {
        try {
            val state = SessionRecord(sessionId, System.currentTimeMillis())
            state.setSessionFolder(sessionFolder)
            state.backendSessionId = (null)
            state.createdAt = System.currentTimeMillis()
            sessions[sessionId] = state
            UploadManifestStore.createAndSave(state)
            LogHelper.tag("SessionUploadOrchestrator")
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "[OFFLINE-SESSION] Failed to create offline session state: %s", sessionId)
        }
    }

    /**
     * Sets or replaces a session's backend id. The retry state is only reset, and the manifest
     * only saved, when the id is new or different, so repeating the same id is a no-op apart from
     * the `.usid` cleanup.
     */
    fun updateSessionId(
        sessionId: String, sessionFolder: File?, backendSessionId: String
    ) {
        var state = sessions[sessionId]
        if (state == null) {
            state = SessionRecord(sessionId, System.currentTimeMillis())
            sessions[sessionId] = state
        }
        if (sessionFolder != null) {
            state.setSessionFolder(sessionFolder)
        }
        val currentBackendId = state.backendSessionId
        if (currentBackendId == null || currentBackendId.isEmpty()) {
            state.backendSessionId = (backendSessionId)
            state.retryCount = 0
            state.nextAttemptAt = 0L
            state.lastError = null
            UploadManifestStore.updateMessage(sessionId, null)
            UploadManifestStore.createAndSave(state)
        } else if (currentBackendId != backendSessionId) {
            state.backendSessionId = (backendSessionId)
            state.retryCount = 0
            state.nextAttemptAt = 0L
            state.lastError = null
            UploadManifestStore.updateMessage(sessionId, null)
            UploadManifestStore.createAndSave(state)
        }
        deleteUsidFiles(state.sessionFolder)
    }

    /**
     * Deletes a session's files and manifest. The given id is used as the key in `sessions`, as
     * the manifest id and as the folder name under the root. When the session is not in memory,
     * its folder and files are worked out from the manifest or from the folder itself before
     * deletion.
     */
    fun removeSession(backendSessionId: String) {
        var state = sessions.remove(backendSessionId)
        if (state != null) {
            deleteSessionFiles(state)
            UploadManifestStore.deleteManifest(backendSessionId)
            return
        }
        val manifest =
            UploadManifestStore.readManifest(UploadManifestStore.getManifestFile(backendSessionId))
        if (manifest != null) {
            state = SessionRecord(backendSessionId, manifest.createdAt)
            manifest.applyTo(state)
        }
        // With no known folder, the record is filled in from root/id, taking the first data and
        // video files found, so `deleteSessionFiles` can remove them.
        if (state == null || state.sessionFolder == null) {
            val root = SessionPaths.getRootPath(true)
            val folder = File(root, backendSessionId)
            if (folder.exists()) {
                if (state == null) {
                    state = SessionRecord(backendSessionId, folder.lastModified())
                }
                state.setSessionFolder(folder)
                val files = folder.listFiles()
                if (files != null) {
                    for (f in files) {
                        val n = f.name
                        if (state.dataFile == null && SessionPaths.isDataFile(n)) {
                            state.setDataFile(f)
                        } else if (state.videoFile == null && SessionPaths.isVideoFile(n)) {
                            state.setVideoFile(f)
                        }
                    }
                }
                if (state.videoFile == null) {
                    state.hasVideo = false
                }
            }
        }
        if (state != null) {
            reloadSessionId(state)
            deleteSessionFiles(state)
            UploadManifestStore.deleteManifest(backendSessionId)
        }
    }

    /**
     * Removes a fully uploaded session: its record, its files and its manifest. It does nothing
     * while data or an expected video is still not uploaded.
     */
    fun finalizeSession(state: SessionRecord) {
        val dataDone = state.dataUploaded
        val videoPending = state.hasVideo && !state.videoUploaded
        if (!dataDone || videoPending) {
            return
        }
        val id = state.localSessionId
        // Only the caller that actually removes the map entry goes on. A second call for the same
        // session, or a session not in the map, does nothing further.
        if (sessions.remove(id) == null) {
            return
        }
        state.status = UploadStatus.COMPLETED
        UploadManifestStore.updateStatus(id, UploadStatus.COMPLETED)
        deleteUsidFiles(state.sessionFolder)
        deleteSessionFiles(state)
        UploadManifestStore.deleteManifest(id)
    }

    /**
     * With flush true, each pending session is uploaded synchronously before it is deleted. Its
     * files, manifest and record are deleted whether or not that upload succeeded. With flush
     * false they are only deleted.
     */
    fun purgePending(flush: Boolean) {
        try {
            val ready = loadPendingSessions()
            for (state in ready) {
                if (flush) {
                    uploadSession(state)
                }
                deleteSessionFiles(state)
                UploadManifestStore.deleteManifest(state.localSessionId)
                sessions.remove(state.localSessionId)
            }
        } catch (e: Exception) {
            LogHelper.tag("SessionUploadOrchestrator").error(e, "[OFFLINE-PURGE] Failed to purge pending sessions")
        }
    }

    /**
     * Stores the new backend id for each session that got a non-empty one and saves its manifest.
     * A session that had no id before also gives back one offline session slot in preferences.
     */
    fun applyVerification(
        sessionsToReverify: List<SessionRecord>, reVerifiedSessions: Map<String?, String?>
    ) {
        for (state in sessionsToReverify) {
            val newBackendId = reVerifiedSessions[state.localSessionId]
            if (newBackendId != null && !newBackendId.isEmpty()) {
                val hadId = state.hasBackendId()
                state.backendSessionId = (newBackendId)

                // Only a first-time id counts as an offline session turning online. Replacing an
                // existing id leaves the counter alone.
                if (!hadId) {
                    val ctx = AppContext.getContext()
                    if (ctx != null) {
                        try {
                            val prefs = PreferenceHelper(ctx)
                            val count = prefs.getInt("current_offline_session_count")
                            if (count > 0) {
                                prefs.putInt("current_offline_session_count", count - 1)

                                LogHelper.tag("OfflineSessionManager")
                            } else {
                                LogHelper.tag("OfflineSessionManager")
                            }
                        } catch (e: Exception) {
                            LogHelper.tag("SessionUploadOrchestrator")
                        }
                    } else {
                        LogHelper.tag("SessionUploadOrchestrator")
                    }
                }

                UploadManifestStore.createAndSave(state)
            }
        }
    }

    /**
     * Restores a video whose recording was interrupted, if it was saved in the last five minutes,
     * and posts it as a processed video. It then reconciles every manifest: preserved folders are
     * skipped, empty sessions removed, finished ones finalized and the rest scheduled. Finally,
     * in-memory records not covered by a manifest are scheduled too.
     */
    fun recoverCrashedVideo() {
        val ctx = AppContext.getContext()
        if (ctx != null) {
            var recoveryState: VideoRecoveryState?
            try {
                val prefs = ctx.getSharedPreferences("uxcam_video_crash_recovery", Context.MODE_PRIVATE)
                val savedSessionId = prefs.getString("session_id", null)
                // Without a saved session id there is no recovery state, and the video step is
                // skipped.
                recoveryState = if (savedSessionId != null) {
                    VideoRecoveryState(
                        savedSessionId,
                        prefs.getString("video_path", null),
                        prefs.getBoolean("encoding_started", false),
                        prefs.getBoolean("encoding_completed", false),
                        prefs.getLong("timestamp", 0L)
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                LogHelper.tag("VideoCrashRecovery").error(e, "Error loading video recovery state")
                recoveryState = null
            }
            val MAX_RECOVERY_AGE_MS = 5 * 60 * 1000L // 5 minutes

            // Example: a state saved 4 minutes ago is recovered, while one saved 6 minutes ago is
            // ignored on this path.
            if (recoveryState != null && System.currentTimeMillis() - recoveryState.timestamp < MAX_RECOVERY_AGE_MS) {
                val videoPath = recoveryState.videoPath

                if (videoPath != null && !videoPath.isEmpty()) {
                    val videoFile = File(videoPath)
                    if (videoFile.exists() && videoFile.length() > 0) {
                        var sessionId: String? = null
                        val sessionFolder = videoFile.parentFile
                        if (sessionFolder != null) {
                            try {
                                // The folder text, if there is any, is passed on with the video as
                                // a second session id. A failure to read it leaves that id null.
                                val usidContent = AppContext.readText(sessionFolder)
                                sessionId = if (usidContent.isNullOrEmpty()) null else usidContent
                            } catch (e: Exception) {
                                sessionId = null
                            }
                        }
                        var isEncrypted = videoFile.name.endsWith(".zip")
                        var fileToUpload = videoFile
                        // Encoding that did not finish means the raw file is encrypted here. The
                        // upload then expects `video.zip` in the same folder. If encryption fails,
                        // including running out of memory, the recovery state is cleared and the
                        // method returns without reconciling.
                        if (!recoveryState.encodingCompleted) {
                            try {
                                val encryptor = VideoEncryptor(videoFile)

                                encryptor.encrypt()
                                AppContext.deleteFile(videoFile)
                                AppContext.deleteFile(encryptor.outputFile)

                                // After encryption, the file to upload is fixed by name rather
                                // than taken from the encryptor's output.
                                fileToUpload = File(videoFile.parentFile, "video.zip")

                                if (!fileToUpload.exists() || fileToUpload.length() == 0L) {
                                    VideoRecoveryStore.clearRecoveryState(ctx)
                                    return
                                }
                                isEncrypted = true
                            } catch (e: Exception) {
                                VideoRecoveryStore.clearRecoveryState(ctx)
                                return
                            } catch (e: OutOfMemoryError) {
                                VideoRecoveryStore.clearRecoveryState(ctx)
                                return
                            }
                        }

                        // A `.zip` name counts as already encrypted, even when encoding had
                        // finished before the crash.
                        val isZipFile = isEncrypted || fileToUpload.name.endsWith(".zip")

                        val videoProcessResult = VideoData(
                            recoveryState.sessionId,
                            sessionId,
                            fileToUpload,
                            fileToUpload.length(),
                            isZipFile,
                            fileToUpload.parentFile
                        )

                        // Posted to `scheduler`, so it runs after this method, and its
                        // reconciliation pass, has finished.
                        handleVideoAsync(videoProcessResult)
                    }

                    // The state is cleared after an attempt, whether or not the file was usable,
                    // so the same crash is not replayed.
                    VideoRecoveryStore.clearRecoveryState(ctx)
                }
            }
        }

        // Also runs `scanSessionDirs`, so orphaned folders are adopted and scheduled in this call
        // as well.
        val manifests = loadManifests()

        val reconciledSessions = HashSet<String>()

        for (state in manifests) {
            val session = getOrCreateSession(state)
            if (session == null) {
                continue
            }

            val sessionId = session.localSessionId
            val sessionFolder = session.sessionFolder

            // The `.preserved` marker keeps a folder out of every step below, including deletion
            // and scheduling.
            val isPreserved = sessionFolder != null && File(sessionFolder, ".preserved").exists()

            if (isPreserved) {
                continue
            }

            if (removeEmptySession(session)) {
                continue
            }

            // A session that uploaded fully but was never cleaned up, for example after a crash,
            // is finalized here instead of being uploaded again.
            if (session.dataUploaded && (!session.hasVideo || session.videoUploaded)) {
                finalizeSession(session)
                continue
            }

            scheduleUpload(session)

            reconciledSessions.add(sessionId)
        }

        // Records already handled from a manifest are skipped. Records created from events that
        // have no manifest yet still get a scheduling attempt.
        for (state in sessions.values) {
            if (reconciledSessions.contains(state.localSessionId)) {
                continue
            }

            scheduleUpload(state)
        }
    }

    companion object {
        @JvmField
        var instance: SessionUploadOrchestrator? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SessionUploadOrchestrator {
            if (instance == null) {
                instance = SessionUploadOrchestrator()
            }
            return instance!!
        }

        /**
         * Removes a session's files. The whole folder is deleted when it exists; otherwise the
         * data and video files are deleted one by one. An unverified session also gives back an
         * offline slot first. A null record is ignored.
         */
        @JvmStatic
        fun deleteSessionFiles(sessionState: SessionRecord?) {
            if (sessionState == null) {
                return
            }

            // Decrement offline session count if this is an offline session
            decrementOfflineCount(sessionState)

            val sessionFolder = sessionState.sessionFolder

            // Deleting the folder covers the data and video files inside it, so the method returns
            // without the per-file fallback.
            if (sessionFolder != null && sessionFolder.exists()) {
                AppContext.deleteFile(sessionFolder)
                return
            }

            // sessionFolder is null or doesn't exist; fall back to deleting individual files
            val dataFile = sessionState.dataFile
            if (dataFile != null && dataFile.exists()) {
                dataFile.delete()
            }

            val videoFile = sessionState.videoFile
            if (videoFile != null && videoFile.exists()) {
                videoFile.delete()
            }
        }

        /**
         * Uploads one verified session synchronously, blocking the calling thread. Afterwards the
         * backend id's session state is set to 1 in preferences. Unverified sessions are skipped,
         * and any exception, including a missing context, is swallowed.
         */
        @JvmStatic
        fun uploadSession(state: SessionRecord) {
            if (!state.hasBackendId()) {
                return
            }
            try {
                // The session's data file, then its video, goes up through the upload executor
                // before the caller goes on.
                runBlocking { SessionUploadExecutor(AppContext.getContext()!!).checkUploadNeeded(FileUploader(), state) }

                // This step is reached only when the blocking upload did not throw.
                val id = state.backendSessionId
                val ctx = AppContext.getContext()
                val prefs = PreferenceHelper(ctx)
                if (id != null) {
                    prefs.setSessionState(id, 1)
                }
            } catch (e: Exception) {
                LogHelper.tag("SessionUploadOrchestrator")
            }
        }

        /**
         * True when data is ready and the video is ready or not expected. For example,
         * dataReady=true, hasVideo=false and videoReady=false gives true.
         */
        @JvmStatic
        fun isUploadReady(state: SessionRecord): Boolean {
            return state.dataReady && (state.videoReady || !state.hasVideo)
        }

        /**
         * Finds folders that have no manifest but whose folder text gives a backend id, and builds
         * records from their `data.zip` and `video.zip`. The records are returned without being
         * added to `sessions`, and errors give back what was collected so far.
         */
        @JvmStatic
        fun loadLegacySessions(): ArrayList<SessionRecord> {
            val results = ArrayList<SessionRecord>()
            try {
                val rootPath = SessionPaths.getRootPath(true)
                val root = File(rootPath)

                if (!root.exists()) {
                    return results
                }

                val sessionDirs = root.listFiles()
                if (sessionDirs == null || sessionDirs.isEmpty()) {
                    return results
                }

                for (dir in sessionDirs) {
                    if (!dir.isDirectory) continue

                    // A folder with a manifest is already handled by `loadManifests`.
                    val manifest = File(dir, "upload_manifest.json")
                    if (manifest.exists()) {
                        continue
                    }

                    // An empty or null folder text means no backend id, so the folder is not
                    // treated as legacy.
                    val usidContent = AppContext.readText(dir)
                    if (usidContent.isNullOrEmpty()) {
                        continue
                    }

                    val state = createLegacyState(dir, usidContent)
                    if (state != null) {
                        results.add(state)
                        LogHelper.tag("SessionUploadOrchestrator")
                    }
                }

                if (!results.isEmpty()) {
                    LogHelper.tag("SessionUploadOrchestrator")
                }
            } catch (e: Exception) {
                LogHelper.tag("SessionUploadOrchestrator").error(e, "[LEGACY] Failed to load legacy .usid sessions")
            }
            return results
        }

        /**
         * Overwrites the record's backend id with non-empty text read from its folder. Missing
         * folders and read errors leave the id as it was.
         */
        @JvmStatic
        fun reloadSessionId(state: SessionRecord) {
            val folder = state.sessionFolder
            if (folder == null || !folder.exists()) {
                return
            }
            try {
                val content = AppContext.readText(folder)
                // Only a non-empty, different value replaces the id. An empty read never clears an
                // id that is already set.
                if (content != null && !content.isEmpty() && content != state.backendSessionId) {
                    state.backendSessionId = (content)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Orders by createdAt descending, so newer sessions sort first. It is the reverse of
         * natural order.
         */
        @JvmStatic
        fun compareByCreated(a: SessionRecord, b: SessionRecord): Int {
            return b.createdAt.compareTo(a.createdAt)
        }

        /**
         * Re-verifies sessions through the backend using the last entry in `KnownKeys.allKeys` as
         * the app key. It blocks on the IO dispatcher until every session has been tried. No
         * context, no key, or any exception gives an empty map, which leaves every session
         * unverified.
         */
        @JvmStatic
        fun reverifyBatch(sessionsToReverify: List<SessionRecord>): Map<String?, String?> {
            try {
                val context = AppContext.getContext() ?: return Collections.emptyMap()

                val knownKeys = KnownKeys.allKeys
                // The last list entry is treated as the latest key. Both an empty list and an
                // empty key stop the batch.
                val latestKey = if (knownKeys.isEmpty()) null else knownKeys[knownKeys.size - 1]
                if (latestKey == null || latestKey.isEmpty()) {
                    return Collections.emptyMap()
                }

                val envResolver = EnvironmentResolver()
                val obs = InstanceProvider.getInstance().getConfigHolder()
                val rootPath = SessionPaths.getRootPath(true)
                val factory = SessionStartFactory(context, obs, envResolver, rootPath!!, null)

                val apiProv = ApiServiceProvider()
                val pb = PayloadBuilder(context, envResolver, obs)
                val payloadParser = OfflinePayloadParser(context)
                // The verification reads its app key from this holder: the latest known key.
                val verificationService = VerificationService(context, UxConfigHolder().apply { setAppKey(latestKey) }, envResolver, apiProv, pb, payloadParser)
                val recovery = BackendSessionIdRecovery.instance
                // `runBlocking` holds `executor`'s thread for the whole batch, so batches never
                // overlap.
                return runBlocking(EmptyCoroutineContext) {
                    withContext(Dispatchers.IO) {
                        // Each session with a folder is re-verified on its own; its new backend id,
                        // if any, is keyed by its localSessionId.
                        sessionsToReverify.filter { it.sessionFolder != null }.associate {
                            it.localSessionId as String? to (recovery.recoverBackendSessionId(verificationService, it.localSessionId,
                                it.backendSessionId ?: "", it.sessionFolder, payloadParser, factory) as? VerificationSuccess)?.backendSessionId
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.tag("SessionUploadOrchestrator").error(e, "[BATCH-UPLOAD] Batch re-verification failed")
                return Collections.emptyMap<String?, String?>()
            }
        }

        /**
         * Deletes every file ending in `.usid` directly in the folder. Subfolders are not
         * searched, and a missing folder or a failed listing does nothing.
         */
        @JvmStatic
        fun deleteUsidFiles(dir: File?) {
            if (dir == null || !dir.exists()) {
                return
            }
            val files = dir.listFiles()
            if (files == null) {
                return
            }
            for (f in files) {
                if (f.name.endsWith(".usid")) {
                    f.delete()
                }
            }
        }

        /**
         * Builds a record named after the folder with the given backend id, attaching `data.zip`
         * and `video.zip` when they exist. Returns null when neither file exists or when
         * construction throws.
         */
        @JvmStatic
        fun createLegacyState(dir: File, backendSessionId: String): SessionRecord? {
            try {
                val state = SessionRecord(dir.name, System.currentTimeMillis())
                state.backendSessionId = (backendSessionId)
                state.setSessionFolder(dir)

                // Only these two fixed names are checked here. Other data or video file names are
                // not considered.
                val dataFile = File(dir, "data.zip")
                val videoFile = File(dir, "video.zip")

                if (dataFile.exists()) {
                    state.dataReady = true
                    state.setDataFile(dataFile)
                }

                if (videoFile.exists()) {
                    state.videoReady = true
                    state.setVideoFile(videoFile)
                    state.hasVideo = true
                }

                // A folder with only a video still gives a record, but `isUploadReady` stays false
                // for it because the data is not ready.
                if (!state.dataReady && !state.videoReady) {
                    return null
                }

                return state
            } catch (e: Exception) {
                LogHelper.tag("SessionUploadOrchestrator").error(e, "[LEGACY] Failed to create state from .usid file: %s", dir.absolutePath)
            }
            return null
        }

        /**
         * Releases one offline session slot for a record without a backend id. The stored count is
         * never taken below zero: for example, 2 becomes 1, and 0 stays 0.
         */
        @JvmStatic
        fun decrementOfflineCount(record: SessionRecord?) {
            if (record == null) {
                return
            }
            // Verified sessions never held an offline slot, or already gave theirs back in
            // `applyVerification`.
            if (record.hasBackendId()) {
                return
            }
            val ctx = AppContext.getContext()
            if (ctx == null) {
                LogHelper.tag("SessionUploadOrchestrator")
                return
            }

            try {
                val prefs = PreferenceHelper(ctx)
                val count = prefs.getInt("current_offline_session_count")
                if (count > 0) {
                    prefs.putInt("current_offline_session_count", count - 1)
                    LogHelper.tag("OfflineSessionManager")
                } else {
                    LogHelper.tag("OfflineSessionManager")
                }
            } catch (e: Exception) {
                LogHelper.tag("SessionUploadOrchestrator")
            }
        }

        /**
         * Folds `source` into `target` field by field. Ready files, backend id, folder, upload
         * flags, hasVideo and error are only filled in where `target` lacks them. The earlier
         * creation time is kept, and the backoff is cleared. `source` itself is not changed.
         */
        @JvmStatic
        fun mergeSessions(target: SessionRecord, source: SessionRecord) {
            if (target === source) {
                return
            }

            // Merge data file
            if (!target.dataReady && source.dataReady) {
                target.dataReady = true
                target.setDataFile(source.dataFile)
            } else if (target.dataFile == null && source.dataFile != null) {
                target.setDataFile(source.dataFile)
            }

            // Merge video file
            if (!target.videoReady && source.videoReady) {
                target.videoReady = true
                target.setVideoFile(source.videoFile)
                target.videoEncrypted = source.videoEncrypted
            } else if (target.videoFile == null && source.videoFile != null) {
                target.setVideoFile(source.videoFile)
                if (source.videoReady) {
                    target.videoReady = true
                }
            }

            // Merge backend session ID
            if (!target.hasBackendId() && source.hasBackendId()) {
                target.backendSessionId = (source.backendSessionId)
            }

            if (target.sessionFolder == null && source.sessionFolder != null) {
                target.setSessionFolder(source.sessionFolder)
            }

            // Merge upload status - keep the "more complete" state
            if (!target.dataUploaded && source.dataUploaded) {
                target.dataUploaded = true
            }
            if (!target.videoUploaded && source.videoUploaded) {
                target.videoUploaded = true
            }

            // Update hasVideo flag
            target.hasVideo = target.hasVideo || source.hasVideo

            // Keep error if present
            if (target.lastError == null && source.lastError != null) {
                target.lastError = source.lastError
            }

            // Use earlier creation timestamp
            if (target.createdAt > source.createdAt) {
                // The earlier time is kept so the merged session keeps its place in the
                // newest-first batch order.
                target.createdAt = source.createdAt
            }

            // Reset retry timing for immediate processing
            target.nextAttemptAt = 0L
        }
    }
}
