package version

/**
 * Compares dotted version names ("21.26.3") part by part as numbers.
 */
object VersionChecker {

    /**
     * True when [latestVersion] (the published version text, surrounding blanks and quotes
     * ignored) is newer than [currentVersion]. Parts that are missing or not numeric count as 0.
     */
    @JvmStatic
    fun isUpdateAvailable(latestVersion: String, currentVersion: String): Boolean {
        val latest = parts(latestVersion)
        val current = parts(currentVersion)
        for (i in 0 until maxOf(latest.size, current.size)) {
            val l = latest.getOrElse(i) { 0 }
            val c = current.getOrElse(i) { 0 }
            if (l != c) return l > c
        }
        return false
    }

    private fun parts(version: String): List<Int> =
        version.trim().trim('"').split('.').map { it.trim().toIntOrNull() ?: 0 }
}
