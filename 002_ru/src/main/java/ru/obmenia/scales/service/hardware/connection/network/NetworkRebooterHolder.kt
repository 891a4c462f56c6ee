/*
 * Reads the reboot mode and timeout from settings, then starts or stops the matching
 * NetworkRebooter behaviour. The settings reads suspend, so init must be called from a coroutine.
 */
package ru.obmenia.scales.service.hardware.connection.network

import android.content.Context
import android.util.Log
import ru.obmenia.scales.common.util.network.NetworkRebooter
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager

//todo переименовать
class NetworkRebooterHolder(
    private val context: Context,
    private val networkRebooter: NetworkRebooter,
    private val settingsManager: ISettingsManager,
) {

    suspend fun init() {
        val rebootTypeValue = settingsManager.get(SettingType.NETWORK_ADAPTER_REBOOT_TYPE)

        // A missing or non-numeric timeout becomes 0, and that 0 is still passed to both reboot
        // modes.
        val rebootTimeout =
            settingsManager.get(SettingType.NETWORK_ADAPTER_REBOOT_TIMEOUT).toLongOrNull()
                ?: 0L

        // Non-numeric text falls back to NO, but a numeric unknown code such as 7 throws from
        // getByCode.
        val rebootType =
            rebootTypeValue
                .toIntOrNull()
                ?.let(NetworkRebootType::getByCode)
                ?: NetworkRebootType.NO

        Log.e("REBOOTER_TEST", "rebootType: $rebootType; ")

        when (rebootType) {
            NetworkRebootType.NO -> networkRebooter.stop()
            NetworkRebootType.TIMER -> networkRebooter.timerRebooter(rebootTimeout)
            NetworkRebootType.LOST_CONNECTION -> networkRebooter.gatewayPingRebooter(rebootTimeout)
        }
    }

    fun stop() {
    }
}
