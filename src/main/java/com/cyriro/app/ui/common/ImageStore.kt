/*
 * Saves bitmaps as JPEG files in a "capture" folder under the app cache, reads them back by path,
 * and keeps that folder down to its 20 newest files. The path returned by save is the one load
 * accepts later. trimCache runs only when a caller invokes it, so saving alone never deletes
 * anything. Errors come back as null or are ignored, never thrown.
 */
package com.cyriro.app.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object ImageStore {
    private const val DIR = "capture"

    fun save(context: Context, bitmap: Bitmap): String? {
        return try {
            val dir = File(context.cacheDir, DIR)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "cap_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out)
            }
            file.absolutePath
        } catch (_: Exception) {
            null
        }
    }

    fun load(path: String?): Bitmap? {
        if (path.isNullOrBlank()) return null
        val file = File(path)
        if (!file.exists()) return null
        return try {
            BitmapFactory.decodeFile(path)
        } catch (_: Exception) {
            null
        }
    }

    /** 保留最近 20 张，其余删除 */
    fun trimCache(context: Context) {
        try {
            val dir = File(context.cacheDir, DIR)
            val files = dir.listFiles() ?: return
            if (files.size > 20) {
                // Files are sorted oldest first by modification time. With 25 files, the first 5
                // in that order are deleted.
                files.sortedBy { it.lastModified() }
                    .take(files.size - 20)
                    .forEach { it.delete() }
            }
        } catch (_: Exception) {
            // ignore
        }
    }
}
