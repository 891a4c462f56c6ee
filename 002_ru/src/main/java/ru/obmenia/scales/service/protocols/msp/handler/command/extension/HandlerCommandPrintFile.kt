/*
 * Handles the print-file extension command by reading a delete flag and a file name from the
 * request, locating that file within the application directory, converting it to a bitmap and
 * sending the bitmap to the printer. PDF files go through PdfRenderer, and image files go through
 * BitmapFactory. Both paths size the output from the default label template's width, which
 * getLabelTemplateWidth reads from settings and the repository. Any exception thrown along the way
 * is logged and returned as an invalid-parameter result.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.charset.Charset

import javax.inject.Inject

import kotlin.math.ceil
import kotlin.math.max

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandPrintFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val printer: IPrinterHolder,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl,
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val commonSettingsManager: ISettingsManager
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_PRINT_FILE

    /**
     * Returns a single result byte: NO_ERRORS after printing, or ERROR_INVALID_PARAM when the file
     * is missing, lies outside the base directory, or any step throws.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the '$TAG' command")
            // Payload layout after the first 4 bytes: one flag byte, a 2-byte little-endian name
            // length, then that many bytes of UTF-8 file name.
            val reader = DataBytesHolder(data.subArray(startIndex = 4).toByteArray())
            // Only the value 1 requests deletion; any other value keeps the file.
            val removeAfterPrint = reader.next(1)[0].toInt() == 1
            val filenameLen = reader.next(2).toUShortFromLittleEndian()
            val filename = reader.next(filenameLen.toInt()).toString(Charset.forName("UTF-8"))
            val baseDirectory = File("${Constants.APP_DIRECTORY_PATH}/").canonicalFile
            // Canonicalising resolves ".." segments and links, so the directory check compares
            // real locations.
            var file = File(filename).canonicalFile

            // The name is first tried as given, for example an absolute path already under the
            // application directory.
            if (!isInsideDirectory(file, baseDirectory) || !file.exists()) {
                // Fall back to a path relative to the application directory
                val relativePath = if (!filename.startsWith("/")) "/$filename" else filename
                // A name such as "labels/a.pdf" becomes "<app dir>/labels/a.pdf", and
                // canonicalising again stops "../" from escaping the directory.
                file = File("${Constants.APP_DIRECTORY_PATH}$relativePath").canonicalFile

                if (!isInsideDirectory(file, baseDirectory) || !file.exists()) {
                    LoggerApp.error(
                        TAG,
                        "File not found ($relativePath)"
                    )
                    return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                }
            }

            val bitmap = getBitmapByFile(file)
            // The printer is asked for one copy of the bitmap.
            printer.printBitmap(bitmap, 1)

            if (removeAfterPrint) {
                // Deletion happens only after printing returns, so a print failure that throws
                // leaves the file in place.
                file.delete()
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
        }

        return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }

    private fun isInsideDirectory(file: File, directory: File): Boolean {
        // The separator is appended so that a sibling such as "<app dir>2/x" does not match the
        // prefix. The base directory itself also does not match.
        val prefix = directory.path.trimEnd(File.separatorChar) + File.separator
        return file.path.startsWith(prefix)
    }

    private suspend fun getBitmapByFile(file: File): Bitmap {
        // The extension is matched case-insensitively, so "PNG" and "png" are handled the same
        // way.
        when (file.extension.lowercase()) {
            "pdf" -> return getBitmapByPDF(file)
            "jpg" -> return getBitmapByImage(file)
            "jpeg" -> return getBitmapByImage(file)
            "png" -> return getBitmapByImage(file)
            "bmp" -> return getBitmapByImage(file)
        }

        // This exception reaches the catch in handleData and becomes ERROR_INVALID_PARAM.
        throw Exception("the extension is not supported (${file.extension})")
    }

    private suspend fun getBitmapByPDF(file: File): Bitmap {
        if (!file.exists()) {
            throw FileNotFoundException("file not found")
        }

        if (file.extension.lowercase() != "pdf") {
            throw IllegalStateException("the extension is not PDF")
        }

        val renderer = PdfRenderer(
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        )

        try {
            // A PDF with zero pages is rejected before openPage(0) could fail.
            if (renderer.pageCount <= 0) {
                throw IllegalStateException("The file is empty")
            }

            // Only the first page is printed, and any further pages are ignored.
            val page = renderer.openPage(0)
            try {
                // Page size in millimetres (PDF points at 72 per inch)
                val pageWidth = page.width * 25.4 / 72
                val pageHeight = page.height * 25.4 / 72
                val labelWidth = getLabelTemplateWidth()

                // 8 dots per millimetre, scaled down to fit the label width
                val width = pageWidth * 8 * (labelWidth / max(pageWidth, labelWidth)) - 32
                val height = 8 * pageHeight * (labelWidth / max(pageWidth, labelWidth)) - 32

                Log.i(
                    TAG,
                    "bitmap height=${height}; width=${width}; pageWidth=${pageWidth}; pageHeight=${pageHeight}"
                )

                // Example: an A4 page of 595 points is about 209.9 mm wide; with a 58 mm label,
                // 209.9 × 8 × (58 / 209.9) − 32 gives 432 dots.
                val bitmapWidth = ceil(width).toInt()
                val bitmapHeight = ceil(height).toInt()

                val printableImage = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                // The bitmap starts transparent, so it is filled white first; otherwise areas the
                // PDF leaves unpainted would not come out white.
                printableImage.eraseColor(Color.WHITE)
                page.render(printableImage, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // The scaled bitmap has the same dimensions as the source.
                return Bitmap.createScaledBitmap(printableImage, bitmapWidth, bitmapHeight, false)
            } finally {
                page.close()
            }
        } finally {
            renderer.close()
        }
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap): File {
        val file = File(context.cacheDir, "printableImage.png")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
        val bitMapData: ByteArray = bos.toByteArray()
        val fos = FileOutputStream(file)
        fos.write(bitMapData)
        fos.flush()
        fos.close()
        Log.e(TAG, "savedFile: ${file.absolutePath}")
        return file
    }

    /**
     * Unlike the PDF path, the pixel width is used directly as the size, and no 32-dot reduction
     * is applied.
     */
    private suspend fun getBitmapByImage(file: File): Bitmap {
        if (!file.exists()) {
            throw FileNotFoundException("file not found")
        }

        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val pageWidth = bitmap.width
        val pageHeight = bitmap.height
        val labelWidth = getLabelTemplateWidth()

        // Example: a 400 px wide image on a 58 mm label gives 400 × 8 × (58 / 400) = 464 dots. A
        // 40 px image uses max(40, 58) = 58 and gives 320 dots, so narrow images are not enlarged
        // to the label width.
        val width =
            ceil(pageWidth * 8 * (labelWidth / max(pageWidth, labelWidth.toInt()))).toInt()
        val height =
            ceil(pageHeight * 8 * (labelWidth / max(pageWidth, labelWidth.toInt()))).toInt()

        return Bitmap.createScaledBitmap(
            bitmap,
            width,
            height,
            false
        )
    }

    private suspend fun getLabelTemplateWidth(): Double {
        val labelTemplateId = commonSettingsManager.getDefaultLabelTemplateId()
        // A missing template for the default id falls through to the fixed width below.
        labelTemplateRepository.getById(labelTemplateId)?.let {
            return it.width.toDouble()
        }

        // This value is used in millimetres, like the template width.
        return 58.0
    }

    companion object {
        const val TAG = "HandlerCommandPrintFile"
    }
}
