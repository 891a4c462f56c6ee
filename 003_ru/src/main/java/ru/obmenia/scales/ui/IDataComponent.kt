package ru.obmenia.scales.ui

import com.flipkart.android.proteus.value.ObjectValue

/**
 * Component filled from ObjectValue data or a data URL. getDataUrl may return null.
 */
interface IDataComponent {
    fun clearData()
    fun updateData(data: ObjectValue)
    fun setDataUrl(dataUrl: String)
    fun getDataUrl(): String?
}
