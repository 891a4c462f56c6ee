/*
 * A checkbox that reports each toggle to mUrl through serviceManager. Its tint and change listener
 * are applied when it is attached to a window.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.R
import ru.obmenia.scales.ui.ServiceManager

open class CheckBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val serviceManager: ServiceManager,
) : AppCompatCheckBox(context, attrs, R.attr.checkboxStyle) {

    var mCheckBoxColor: Int? = null
    var mUrl: String? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null color sets the tint list to null instead of a single color.
        buttonTintList = mCheckBoxColor?.let { ColorStateList.valueOf(it) }

        setOnCheckedChangeListener { buttonView, isChecked ->
            mUrl?.let {
                // Checked sends 1 and unchecked sends 0. Nothing is sent while mUrl is null,
                // including programmatic toggles made after attach.
                serviceManager.apiRequestOnCheckBoxChanges(it, if (isChecked) 1 else 0)
                Log.i(TAG, "action request: ${this.mUrl}")
            }
        }
    }

    companion object {
        private const val TAG = "CheckBoxView"
    }
}
