package app.download

import java.io.File

/** Deletes what a folder holds; the folder itself stays. */
object FileCleaner {

    fun clear(directory: File) {
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }
}
