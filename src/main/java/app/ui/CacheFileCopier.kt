package app.ui

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Copies a picked document into the app's cache directory, so the chat can send it as a file.
 * After a copy that succeeded, cacheFilePath holds the copy's path; it keeps the document's own
 * name, which becomes the file name of the upload.
 */
class CacheFileCopier {
    var cacheFilePath: String = ""

    /**
     * False when the document can't be opened or read; cacheFilePath is then left unchanged.
     */
    fun copyToCache(uri: Uri, context: Context): Boolean {
        return try {
            val file = File(context.cacheDir, displayName(uri, context))
            val input = context.contentResolver.openInputStream(uri) ?: return false
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            cacheFilePath = file.path
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun displayName(uri: Uri, context: Context): String {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        // Only the last path segment is kept, so a name can't point outside the cache directory.
        return File(name ?: uri.lastPathSegment ?: "attachment").name
    }
}
