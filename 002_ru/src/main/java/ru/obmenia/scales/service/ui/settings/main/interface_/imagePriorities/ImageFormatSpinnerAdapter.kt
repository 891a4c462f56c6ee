package ru.obmenia.scales.service.ui.settings.main.interface_.imagePriorities

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The image formats ("jpg", "png", ...) one priority spinner offers, one row each.
 */
class ImageFormatSpinnerAdapter(context: Context, formats: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, formats) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
