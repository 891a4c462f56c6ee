/*
 * Draws an Okapi barcode symbol onto an Android bitmap, filling it white and painting the symbol's
 * rectangles and target circles in black. A caller creates the renderer, passes a symbol to
 * render, then reads the result with getBitmap. Each render call replaces the stored bitmap.
 */
package ru.obmenia.scales.bitmapprinter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import uk.org.okapibarcode.backend.Symbol
import uk.org.okapibarcode.output.SymbolRenderer

class OkapiBitmapRenderer : SymbolRenderer {
    /**
     * Stays null until render has run, so getBitmap returns null before the first render.
     */
    private var barcodeBitmap: Bitmap? = null

    fun getBitmap(): Bitmap? {
        return barcodeBitmap
    }

    /**
     * The bitmap size is the symbol size truncated to whole pixels. Rectangles and target circles
     * are both shifted by the quiet zone.
     */
    override fun render(symbol: Symbol) {
        // The Paint is only used to obtain the black colour integer; each shape below gets its own
        // Paint with that colour.
        val ink = Paint().also {
            it.color = Color.BLACK
        }.color

        var width = symbol.width.toInt()
        var height = symbol.height.toInt()

        val quietZoneHorizontal = symbol.quietZoneHorizontal.toInt()
        val quietZoneVertical = symbol.quietZoneVertical.toInt()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Clears the new bitmap to white so that only the shapes drawn below appear black.
        canvas.drawColor(Color.WHITE)

        for (rectangle in symbol.rectangles) {
            canvas.drawRect(
                (rectangle.x + quietZoneHorizontal).toFloat(),
                (rectangle.y + quietZoneVertical).toFloat(),
                (rectangle.x + quietZoneHorizontal + rectangle.width).toFloat(),
                (rectangle.y + quietZoneVertical + rectangle.height).toFloat(),
                Paint().also {
                    it.color = ink
                }
            )
        }

        Log.e("TEST", "hexagons: ${symbol.hexagons.size}")
        for (hexagon in symbol.hexagons) {
            Log.e("TEST", "hexagon: ${hexagon.centreX} ${hexagon.centreY}")
        }

        // Centres and radius are truncated to whole pixels before drawing, so a centre at 10.7
        // with a quiet zone of 2 lands at 12.
        for (circle in symbol.target) {
            canvas.drawCircle(
                (circle.centreX + quietZoneHorizontal).toInt().toFloat(),
                (circle.centreY + quietZoneVertical).toInt().toFloat(),
                circle.radius.toInt().toFloat(),
                Paint().also {
                    it.color = ink
                }
            )
        }

        // Stores an immutable bitmap made from the drawn one, rather than the mutable canvas
        // target itself.
        barcodeBitmap = Bitmap.createBitmap(bitmap)
    }
}
