package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import java.io.ByteArrayOutputStream

object ZPLHelper {

    private const val TAG = "ZPLHelper"

    /**
     * Converts a Bitmap to a ZPL graphics command in Hex format.
     */
    private fun convertBitmapToZPL(bitmap: Bitmap): String {
        val monochromeBitmap = toMonochrome(bitmap)
        val byteArrayOutputStream = ByteArrayOutputStream()

        for (y in 0 until monochromeBitmap.height) {
            for (x in 0 until monochromeBitmap.width step 8) { // 8 pixels per byte
                var byte = 0
                for (bit in 0 until 8) {
                    if (x + bit < monochromeBitmap.width && monochromeBitmap.getPixel(x + bit, y) < Color.DKGRAY) {
                        // Pixels are packed leftmost first into the high bit. When the width is
                        // not a multiple of 8, the unused low bits of a row's last byte stay 0.
                        byte = byte or (1 shl (7 - bit)) // Set bit to 1 for black pixel
                    }
                }
                byteArrayOutputStream.write(byte) // Write byte to ZPL command
            }
        }
        return toHexString(byteArrayOutputStream.toByteArray())
    }


    /**
     * Splits a bitmap into two parts (upper and lower halves).
     */
    private fun splitBitmap(bitmap: Bitmap): List<Bitmap> {
        // With an odd height the lower half gets the extra row.
        val halfHeight = bitmap.height / 2
        val upperHalf = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, halfHeight)
        val lowerHalf = Bitmap.createBitmap(bitmap, 0, halfHeight, bitmap.width, bitmap.height - halfHeight)

        return listOf(upperHalf, lowerHalf)
    }


    /**
     * Generates a ZPL commands to send an image to the printer.
     */
    fun generateZPLCommandSendImage(bitmap: Bitmap, x: Int, y: Int): String {
        val parts = splitBitmap(bitmap)
        val zplCommandBuilder = StringBuilder()
        var currentY = y

        for (part in parts) {
            val hexData = convertBitmapToZPL(part)

            // Row width rounded up to whole bytes, e.g. 100 px gives 13 bytes per row.
            val imageWidthInBytes = (part.width + 7) / 8
            // Two hex characters per byte, so this equals height times the row width in bytes.
            val totalBytes = hexData.length / 2

            zplCommandBuilder.append(
                "^FO$x,$currentY" +
                        "^GFA,${totalBytes},${totalBytes},${imageWidthInBytes}," +
                        "${hexData}\n"
            )

            // The lower half is placed directly below the upper half, so the printed image stays
            // continuous.
            currentY += part.height
        }

        return "^XA^PON$zplCommandBuilder^XZ"
    }


    /**
     * Generates a ZPL command to set the print density.
     */
    fun generateZPLCommandSetDensity(density: Int): String {
        return "~SD$density" // SD for Set Darkness (density)
    }

    /**
     * Generates ZPL commands to retrieve printer configuration and status.
     */
    fun generateZPLCommandGetConfig(): List<String> {
        val receiveConfigCommands = mutableListOf<String>()
        receiveConfigCommands += "^XA^HH^XZ"
        receiveConfigCommands += "^XA^HS^XZ"
        return receiveConfigCommands
    }

    fun parseResponse(response: ByteArray, command: String): String {
        val decodedResponse = String(response, Charsets.US_ASCII)
        val cleanedResponse = decodedResponse.replace(Regex("[\\u0000-\\u001F]+"), "").trim()

        return when {
            command.contains("^HS") -> "Printer Status: $cleanedResponse"
            command.contains("^HH") -> "Hardware Configuration: $cleanedResponse"
            command.contains("~HI") -> "Flash Memory Info: $cleanedResponse"
            else -> "Unknown command: $command, Response: $cleanedResponse"
        }
    }

    /**
     * Generates a ZPL command for printing a checkerboard pattern.
     */
    fun generateCheckerboardPattern(width: Int, height: Int, rectWidth: Int, rectHeight: Int, gapSize: Int): String {
        val commandBuilder = StringBuilder()

        // Start ZPL program
        commandBuilder.append("^XA\n")

        var y = 0
        while (y < height) {
            val cellStep = rectWidth + gapSize
            // Odd rows are shifted by one cell
            var x = (y / (rectHeight + gapSize) % 2) * cellStep
            while (x < width) {
                commandBuilder.append(generateRectangle(x, y, rectWidth, rectHeight))
                // Skipping one cell each step makes the filled cells alternate along the row.
                x += cellStep * 2
            }
            y += rectHeight + gapSize
        }

        // End ZPL program
        commandBuilder.append("^XZ\n")

        return commandBuilder.toString()
    }

    /**
     * Generates a ZPL command to draw a rectangle.
     */
    private fun generateRectangle(x: Int, y: Int, rectWidth: Int, rectHeight: Int): String {
        // A border thickness equal to the box height makes ZPL draw a solid filled box.
        return "^FO$x,$y^GB$rectWidth,$rectHeight,$rectHeight^FS\n"
    }

    /**
     * Splits a large ZPL command into packets that do not exceed the specified maximum packet size.
     */
    fun splitZPLCommandIntoPackets(zplCommand: String, maxPacketSize: Int): List<String> {
        val packets = mutableListOf<String>()
        var currentPacket = ""

        // Every chunk except the last is exactly maxPacketSize long, so each chunk becomes its own
        // packet. For example, 10 characters with a maximum of 4 give packets of 4, 4 and 2. An
        // empty command gives an empty list, and maxPacketSize must be positive.
        val chunks = zplCommand.chunked(maxPacketSize)

        for (chunk in chunks) {
            currentPacket += chunk

            if (currentPacket.length >= maxPacketSize) {
                packets += currentPacket
                currentPacket = ""
            }
        }

        if (currentPacket.isNotEmpty()) {
            packets += currentPacket
        }

        return packets
    }

    /**
     * Converts a given bitmap to a monochrome version for black and white image.
     */
    private fun toMonochrome(src: Bitmap): Bitmap {
        val bmOut = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmOut)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        paint.colorFilter = ColorMatrixColorFilter(cm)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return bmOut
    }


    /**
     * Converts a byte array to a hexadecimal string.
     */
    private fun toHexString(bytes: ByteArray): String {
        return bytes.joinToString("") { String.format("%02X", it) }
    }

}
