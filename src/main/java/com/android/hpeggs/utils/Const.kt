/*
 * Holds a helper that writes a smaller JPEG copy of a photo file.
 */
package com.android.hpeggs.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object Const {
    private const val MAX_IMAGE_SIDE = 1024

    /**
     * Writes the photo scaled down to at most MAX_IMAGE_SIDE pixels a side, as a JPEG in the cache
     * folder, so that the upload stays small. Null when the file holds no image.
     */
    fun getCompressedImageFile(file: File, context: Context): File? {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        // The scale never goes above 1, so small photos are not enlarged. A 640×480 photo gives
        // min(1, 1024/640 = 1.6) = 1 and stays 640×480, while a 4000×3000 one gives 0.256 and
        // becomes 1024×768.
        val scale = minOf(1f, MAX_IMAGE_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        // coerceAtLeast(1) keeps a very thin image at least one pixel on each side.
        val scaled = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
        val compressed = File(context.cacheDir, "compressed_" + file.name)
        compressed.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return compressed
    }
}
