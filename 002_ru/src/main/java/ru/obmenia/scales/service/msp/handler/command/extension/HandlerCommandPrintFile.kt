/*
 * Handles the print-file command: it reads a delete flag and a UTF-8 file name from the request,
 * finds the file either as given or under the application directory, converts it to a bitmap and
 * sends that to the printer. getBitmapByFile picks a decoder by extension. Images are scaled with
 * BitmapFactory, and the first PDF page is rendered with PdfRenderer. Every failure, including a
 * file outside the application directory or an unsupported format, comes back as a one-byte
 * ERROR_INVALID_PARAM reply. Success returns NO_ERRORS.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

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
import java.util.Locale

import javax.inject.Inject

import kotlin.math.ceil
import kotlin.math.max

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toShortFromLittleEndian

/**
 * Обработчик комманды ObmeniaScalesCommand.EXT_PRINT_FILE
 * Печатает файл
 *
 * InputData: [4]: Удалить после печати, UInt8<br>
 *            [5-6]: Размер имени файла, UInt16(WORD)<br>
 *            [7-N]: Имя файла + расширение, строка N Char (без нулевого терминального символа)<br>
 *
 * OutputData: [0] - Ошибка операции
 */
class HandlerCommandPrintFile @Inject constructor(
    settingsManager: ISettingsManager,
    private val printer: IPrinterHolder,
    private val context: Context,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandPrintFile"
    }

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_PRINT_FILE

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandPrintFile' command")
            // The DataBytesHolder starts at byte 4, and the fields are read in order. The delete
            // flag is only true for exactly 1. The length is little-endian and widened through
            // UShort, so 0xFFFF gives 65535 and not -1.
            val dataHolder = DataBytesHolder(data.subArray(4).toByteArray())
            val isDelete = dataHolder.next(1)[0] == 1.toByte()
            val lengthFileName = dataHolder.next(2).toShortFromLittleEndian().toUShort().toInt()
            val fileName = String(dataHolder.next(lengthFileName), Charset.forName("UTF-8"))
            var file = File(fileName)
            // The name is tried as given first. It is then retried under APP_DIRECTORY_PATH, so
            // "a.png" and "/a.png" both resolve to the same file there. Both attempts must pass
            // the containment check.
            if(!file.exists() || !isInsideAppDirectory(file)){
                // relative names are looked up in the application directory
                val tmpFileName = if(fileName.startsWith("/")) fileName else "/$fileName"
                val filePathName = Constants.APP_DIRECTORY_PATH + tmpFileName
                file = File(filePathName)
                if (!file.exists() || !isInsideAppDirectory(file)) {
                    LoggerApp.error(TAG, "File not found ($tmpFileName)")
                    return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
                }
            }
            val bitmap = getBitmapByFile(file)
            printer.printBitmap(bitmap, 1)
            // Deletion happens only after printBitmap returns. If printing throws, the catch
            // answers with an error and the file is kept.
            if(isDelete) file.delete()
            return byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    /**
     * The canonical paths resolve ".." and symlinks before the prefix test. The trailing separator
     * stops a sibling such as "<base>2/x" from matching "<base>/".
     */
    private fun isInsideAppDirectory(file: File): Boolean {
        val basePath = File(Constants.APP_DIRECTORY_PATH).canonicalPath
            .let { if (it.endsWith(File.separator)) it else it + File.separator }
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * Получение изображение из файла, при помощи зависимого типа
     * @return Bitmap
     */
    private fun getBitmapByFile(file: File): Bitmap{
        // The extension is lower-cased, so "PHOTO.JPG" is accepted. Any other extension throws,
        // and handleData turns that into ERROR_INVALID_PARAM.
        return when(file.extension.lowercase(Locale.getDefault())){
            "jpeg" -> getBitmapByImage(file)
            "jpg" -> getBitmapByImage(file)
            "png" -> getBitmapByImage(file)
            "bmp" -> getBitmapByImage(file)
            "pdf" -> getBitmapByPDF(file)
            else -> throw Exception("the extension is not supported (${file.extension})")
        }
    }

    /**
     * Получение изображения из PDF файла
     */
    private fun getBitmapByPDF(file: File): Bitmap{
        if(!file.exists()) throw FileNotFoundException("file not found")
        if(file.extension.lowercase(Locale.getDefault()) != "pdf") throw IllegalStateException("the extension is not PDF")
        // If the PdfRenderer constructor fails, the descriptor is closed here. Otherwise it is
        // released when pdfRenderer is closed in the outer finally.
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val pdfRenderer = try {
            PdfRenderer(fileDescriptor)
        } catch (e: Exception) {
            fileDescriptor.close()
            throw e
        }
        try {
            if(pdfRenderer.pageCount <= 0) throw IllegalStateException("The file is empty")
            // Only the first page is printed.
            val pageRenderer = pdfRenderer.openPage(0)
            try {
                // Page size comes in points at 72 per inch and is converted to millimetres.
                val width = pageRenderer.width * 25.4 / 72
                val height = pageRenderer.height * 25.4/ 72
                // Pages wider than 58 mm are scaled down to 58 mm, and narrower pages keep their
                // size. The result is multiplied by 8 per mm, and then 32 is subtracted. For an A4
                // page (595x842 pt): 209.9 mm wide gives 58*8-32 = 432 px, and the height gives
                // 82.08*8-32 ≈ 624.6, rounded up to 625.
                val widthPx = ((58.0 / max(width, 58.0)) * width*8) - 32
                val heightPx = ((58.0 / max(width, 58.0)) * height*8) - 32
                Log.i(TAG, "bitmap height=$heightPx; width=$widthPx; pageWidth=$width; pageHeight=$height")

                val bitmap = Bitmap.createBitmap(ceil(widthPx).toInt(), ceil(heightPx).toInt(),  Bitmap.Config.ARGB_8888)
                // A new ARGB bitmap is transparent, so it is filled white before the page is drawn
                // onto it.
                bitmap.eraseColor(Color.WHITE);
                pageRenderer.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                val bitmapResize = Bitmap.createScaledBitmap(bitmap, ceil(widthPx).toInt(), ceil(heightPx).toInt(), false)
                return bitmapResize
            } finally {
                pageRenderer.close()
            }
        } finally {
            pdfRenderer.close()
        }
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap): File {
        val tempFile = File(context.cacheDir, "printableImage.png")
        tempFile.createNewFile()

        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 , byteArrayOutputStream)
        val bitmapData = byteArrayOutputStream.toByteArray()

        val fileOutputStream = FileOutputStream(tempFile)
        fileOutputStream.write(bitmapData)
        fileOutputStream.flush()
        fileOutputStream.close()
        Log.e(TAG, "savedFile: ${tempFile.absolutePath}", )
        return tempFile
    }

    /**
     * Получение изображения из файла изображения (jpeg, png, bmp)
     */
    private fun getBitmapByImage(file: File): Bitmap{
        if(!file.exists()) throw FileNotFoundException("file not found")
        // decodeFile returns null for undecodable data. The width access would then throw, and
        // handleData reports that as an error.
        var bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val width = bitmap.width
        val height = bitmap.height
        // The width is measured in pixels here. Images wider than 58 px become 464 px wide (58*8),
        // with the height scaled by the same factor: 1000x500 becomes 464x232. Narrower images are
        // enlarged 8 times, so 40 px wide becomes 320 px.
        bitmap = Bitmap.createScaledBitmap(
            bitmap,
            ceil((((58.0 / max(width, 58)) * width) * 8)).toInt(),
            ceil((((58.0 / max(width, 58)) * height) * 8)).toInt(),
            false
        )
        return bitmap
    }
}
