package com.uxcam.internals

/**
 * Kinds of session files the uploader sends; [matches] recognises a file by its exact name.
 */
enum class FileType(private val namePattern: Regex) {
    DATA(Regex("data.*\\.zip")),
    VIDEO(Regex("video.*\\.(zip|mp4)")),
    BUNDLE(Regex("bundle\\.zip")),
    DEBUG_LOG(Regex("UXCamDebugLog\\.log")),
    ICON(Regex("icon.*")),
    SESSION_CRASH_LOGS_FILE(Regex("crash_logs.*\\.txt")),
    SESSION_CRASH_MAPPINGS_FILE(Regex("crash_mappings.*\\.txt"));

    fun matches(fileName: String): Boolean = namePattern.matches(fileName)
}
