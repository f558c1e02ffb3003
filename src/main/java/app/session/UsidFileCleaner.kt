/*
 * Deletes files directly in one directory whose names end in .usid, logging each successful
 * delete.
 */
package app.session

import java.io.File

class UsidFileCleaner {
    fun deleteUsidFiles(directory: File) {
        // listFiles returns null for a missing or unreadable directory, and then nothing happens.
        directory.listFiles { _, name -> name.endsWith(".usid") }?.let { files ->
            files.forEach { file ->
                if (file.delete()) {
                    val log = LogHelper.tag("VerificationUtil")
                    log.i("Deleted usid file: ${file.absolutePath}")
                }
            }
        }

    }

}
