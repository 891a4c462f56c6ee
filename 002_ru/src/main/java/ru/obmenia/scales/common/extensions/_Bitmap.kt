/*
 * Bitmap helpers that write a scaled, rotated copy to a file and build a two-tone black-and-white
 * copy, without drawing into the source bitmap.
 */
package ru.obmenia.scales.common.extensions

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/**
 * Scales first, then rotates the scaled copy, so a 90-degree rotation yields a file with width and
 * height swapped. Any exception yields false; otherwise the result is whether the file exists
 * after writing.
 */
fun Bitmap.saveToFile(file: File, desiredWidth: Int, desiredHeight: Int, compressFormat: Bitmap.CompressFormat, quality: Int = 100, rotation: Float = 0f): Boolean{
    return try {
        val resizedBitmap = Bitmap.createScaledBitmap(this, desiredWidth, desiredHeight, true)

        val matrix = Matrix()
        matrix.postRotate(rotation)
        val rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.width, resizedBitmap.height, matrix, true)

        val out = FileOutputStream(file)
        rotatedBitmap.compress(compressFormat, quality, out)
        out.flush()
        out.close()

        file.exists()
    }
    catch (ex: Exception){
        false
    }
}

fun Bitmap.toBlackAndWhite(): Bitmap {
    val colorBW = Bitmap.createBitmap(this.width, this.height, this.config ?: Bitmap.Config.ARGB_8888)

    for (y in 0 until this.width) {
        for (x in 0 until this.height) {
            val pixel = this.getPixel(y, x)
            val red = Color.red(pixel)
            val green = Color.green(pixel)
            val blue = Color.blue(pixel)
            // This is an unweighted channel mean: (200, 100, 90) gives 130 and turns white, while
            // exactly 128 turns black. Alpha is dropped.
            val gray = (red + green + blue) / 3

            if (gray > 128) {
                colorBW.setPixel(y, x, Color.WHITE)
            } else {
                colorBW.setPixel(y, x, Color.BLACK)
            }
        }
    }
    return colorBW
}
