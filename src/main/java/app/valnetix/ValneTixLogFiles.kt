package app.valnetix

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

/**
 * Every file lives under cacheDir/valnetix, which Android may clear when storage runs low.
 */
object ValneTixLogFiles {
    /**
     * Get the UTC day range (start millis, end millis) for the given timestamp.
     * @param timestamp The time in milliseconds since epoch
     * @return Pair<long,long> -> first = start of day (00:00:00.000), second = end of day (23:59:59.999)
     */
    fun getUtcDayRange(timestamp: Long): Pair<Long, Long> {
        // Fixed to UTC so the bounds don't follow the device time zone; timestamp 1000 gives (0,
        // 86399999).
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = timestamp

        // Start of day
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startOfDay = calendar.timeInMillis

        // End of day
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endOfDay = calendar.timeInMillis

        return Pair(startOfDay, endOfDay)
    }

    /**
     * Compress a JSON file with GZIP into the output file
     */
    fun compressJsonFile(inputFile: File, outputFile: File) {
        try {
            // The GZIP trailer is written when the stream closes, so the output is complete only
            // after use{} returns.
            inputFile.inputStream().use { fis ->
                GZIPOutputStream(outputFile.outputStream()).use { gos ->
                    fis.copyTo(gos)
                }
            }
            Log.d("Pulse Point Logger", "JSON file compressed successfully: ${outputFile.name}")
        } catch (e: IOException) {
            // Failures are only logged, and a partially written output file may remain.
            Log.d("Pulse Point Logger", "Error compressing JSON file: ${e.message}")
        }
    }

    /**
     * Append a JSON string to a file in the valnetix cache directory (filename + ".json")
     *
     * @param context Android context
     * @param filename Name of the file without the .json extension
     * @param jsonData JSON string to append
     */
    fun appendJsonFile(
        context: Context,
        filename: String,
        jsonData: String
    ): File? {
        val directory = File(context.cacheDir, "valnetix/")

        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory, "$filename.json")

        // A file of two bytes or fewer counts as empty, so no ",\n" precedes its first entry. No
        // enclosing brackets are ever written.
        return try {
            // 1️⃣ Ensure file exists
            if (!file.exists()) {
                file.createNewFile()
            }

            // 2️⃣ Append JSON string
            FileWriter(file, true).use { writer ->
                if (file.length() > 2) {
                    // If file is not empty, separate the new entry with a comma and a new line
                    writer.append(",\n")
                }
                writer.append(jsonData)
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure returns null instead of throwing.
            null
        }
    }


    fun deleteOldFiles(context: Context, retentionDays: Int) {
        // Define the directory path
        val directory = File(context.cacheDir, "valnetix/")

        // Check if the directory exists
        if (!directory.exists() || !directory.isDirectory) {
            return // Directory does not exist, nothing to clean up
        }

        // Calculate the timestamp for the cutoff date (retentionDays ago)
        val cutoffDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays.toLong())

        // Get the list of files in the directory
        // If it's not null, iterate over them and check their last modified date
        // Ensure filtering happens safely against `null` results from `listFiles()`
        val files = directory.listFiles()
        // The cutoff is retentionDays before now; 7 days is 604800000 ms.
        val oldFiles = ArrayList<File>()
        files?.filter {
            // Subdirectories are skipped. A null from listFiles leaves nothing to delete.
            it.isFile && it.lastModified() < cutoffDate
        }?.forEach {
            oldFiles.add(it)
        }

        // Delete old files
        oldFiles.forEach { file ->
            if (!file.delete()) {
                // A failed delete is logged and the remaining files are still processed.
                Log.e("Pulse Point Logger", "Error in deleting file: ${file.name}")
            }
        }
    }

    /**
     * Unlike appendJsonFile, filename here must include its extension.
     */
    fun getExistingFile(context: Context, filename: String): File? {

        val directory = File(context.cacheDir, "valnetix/")

        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory, filename)
        return try {
            if (!file.exists()) null else file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getYesterdayEndMillis(): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = System.currentTimeMillis()
        // Subtracting a day rolls over month and year boundaries. The result is the last
        // millisecond of the previous UTC day.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

}
