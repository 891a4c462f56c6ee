/*
 * Declares the customer display contract: open with hardware settings, close, send text, set
 * header and footer text and colours, restore defaults, reset the device and show product data.
 * Every member but isOpened suspends, and most report success as a Boolean.
 */
package ru.obmenia.scales.service.hardware.customerDisplay

import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder

interface ICustomerDisplayHolder {
    suspend fun init()

    suspend fun open(settings: HardwareSettingsCustomerDisplayHolder): Boolean

    suspend fun close()

    fun isOpened(): Boolean

    suspend fun send(text: String): Boolean

    /**
     * The text is written at the given row and column, using the named charset.
     */
    suspend fun displayTextAt(text: String, charset: String, row: Int, column: Int): Boolean

    suspend fun setFooterText(text: String): Boolean

    suspend fun setHeaderText(text: String): Boolean

    suspend fun setFooterTextColor(color: Int): Boolean

    suspend fun setFooterBackgroundColor(color: Int): Boolean

    suspend fun setHeaderTextColor(color: Int): Boolean

    suspend fun setHeaderBackgroundColor(color: Int): Boolean

    suspend fun setDefaultTexts(): Boolean

    suspend fun setDefaultCodepage(): Boolean

    suspend fun setDefaultColors(): Boolean

    suspend fun setDefaultSettings(): Boolean

    suspend fun resetDevice(): Boolean

    suspend fun showProductData(productData: CustomerDisplayProductData)
}
