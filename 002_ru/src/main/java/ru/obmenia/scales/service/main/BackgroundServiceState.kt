/*
 * Holds observable on/off flags: one overall working flag, one flag per accepted protocol, and the
 * package name recorded as the starter. setWorkingProtocol maps a protocol setting to its own
 * flag, and init creates every flag set to false so observers begin from a known state.
 */
package ru.obmenia.scales.service.main

import androidx.databinding.ObservableBoolean
import ru.obmenia.scales.database.model.enums.SettingType

class BackgroundServiceState {

    val isWorking: ObservableBoolean
    val isObmeniaProtocolWorking: ObservableBoolean
    val isPos2ProtocolWorking: ObservableBoolean

    /**
     * Stays null until a caller assigns it; no code here resets it when the flags go false.
     */
    var startedByPackage: String? = null

    /**
     * Only PROTOCOL_OBMENIA and PROTOCOL_POS2 are accepted; any other SettingType throws
     * IllegalArgumentException.
     */
    fun setWorkingProtocol(protocol: SettingType, isWorking: Boolean) {
        when (protocol) {
            SettingType.PROTOCOL_OBMENIA -> isObmeniaProtocolWorking.set(isWorking)
            SettingType.PROTOCOL_POS2 -> isPos2ProtocolWorking.set(isWorking)
            else -> throw IllegalArgumentException("Unknown protocol $protocol")
        }
    }

    init {
        isWorking = ObservableBoolean()
        isWorking.set(false)

        isObmeniaProtocolWorking = ObservableBoolean()
        isObmeniaProtocolWorking.set(false)

        isPos2ProtocolWorking = ObservableBoolean()
        isPos2ProtocolWorking.set(false)
    }

}
