package app.session

import java.io.File

/** File operations of the session uploader. */
class FileManager {
    /** The files in [dir] when it is a folder, else null. */
    fun listFiles(dir: File?): Array<File>? = dir?.listFiles()

    fun deleteFile(file: File?) {
        file?.deleteRecursively()
    }
}
