/*
 * Turns a JSON string into an AdsSettingsContainer with a new Gson instance and hands it to the
 * wrapped action.
 */
package ru.obmenia.scales.ui

import com.google.gson.Gson
import ru.obmenia.scales.aidl.model.AdsSettingsContainer

internal class AdsSettingsCallback(
    private val action: (settings: AdsSettingsContainer) -> Unit
) : (String) -> Unit {
    override fun invoke(settings: String) {
        val settingsContainer = Gson().fromJson(settings, AdsSettingsContainer::class.java)
        action.invoke(settingsContainer)
    }
}
