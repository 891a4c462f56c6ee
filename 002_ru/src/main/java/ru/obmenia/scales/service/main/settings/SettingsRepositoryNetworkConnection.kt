/*
 * Exposes the device's live network connection settings as a JSON setting and applies incoming
 * JSON back to the device. Reads and writes both go through NetworkUtil, with Gson converting
 * between NetworkConnectionSettings and the JSON value. Any setting type other than
 * NETWORK_CONNECTION_SETTINGS is ignored.
 */
package ru.obmenia.scales.service.main.settings

import android.content.Context
import com.google.gson.Gson
import ru.obmenia.scales.common.util.network.NetworkConnectionSettings
import ru.obmenia.scales.common.util.network.NetworkUtil
import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType

class SettingsRepositoryNetworkConnection(
    val gson: Gson,
    val context: Context
) : ISettingRepository {
    override suspend fun getSetting(settingType: SettingType): Setting? {
        if (settingType != SettingType.NETWORK_CONNECTION_SETTINGS)
            return null

        val networkSettings = NetworkUtil.getNetworkConnectionSettings(context)
        val value = gson.toJson(networkSettings)

        // The Setting is built fresh on each call rather than loaded from storage, with id 0 and
        // the enum name as its name.
        return Setting(0, settingType, settingType.name, value, false)
    }

    override suspend fun setSetting(settingType: SettingType, value: String?) {
        if (settingType != SettingType.NETWORK_CONNECTION_SETTINGS || value == null)
            return

        val networkSettings = NetworkUtil.getNetworkConnectionSettings(context)

        val newNetworkSettings: NetworkConnectionSettings? = gson.fromJson(value, NetworkConnectionSettings::class.java)

        // Kotlin's != uses equals, so nothing is applied when the parsed settings match the
        // current ones; the current settings are also passed to the apply call.
        if (networkSettings != newNetworkSettings && newNetworkSettings != null) {
            NetworkUtil.applyNetworkConnectionSettings(context, newNetworkSettings, networkSettings)
        }
    }
}
