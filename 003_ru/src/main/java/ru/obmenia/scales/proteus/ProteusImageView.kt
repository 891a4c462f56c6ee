/*
 * An image view that Proteus can manage. It stores its Proteus manager and also holds a barcode
 * number as text, which is turned into an integer only when it is read.
 */
package ru.obmenia.scales.proteus

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.flipkart.android.proteus.ProteusView

class ProteusImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ProteusView {

    private var viewManager: ProteusView.Manager? = null
    /**
     * Kept as raw text, so any string is accepted when set.
     */
    private var barcodeNumber: String? = null

    fun setBarcodeNumber(value: String) {
        barcodeNumber = value
    }

    /**
     * An unset or non-numeric value gives 1. For example, "4" gives 4, while "x4" gives 1.
     */
    fun getBarcodeNumber() = barcodeNumber?.toIntOrNull() ?: 1


    override fun getViewManager(): ProteusView.Manager? = viewManager

    override fun getAsView(): View = this

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }
}
