package ru.obmenia.scales.ui

import com.flipkart.android.proteus.value.ObjectValue

/**
 * Component filled from ObjectValue data or a data URL. dataUrl may be null.
 */
interface IDataComponent {
    fun clearData()
    fun updateData(data: ObjectValue)
    var dataUrl: String?
}
