/*
 * Turns a HardwareSettingsScalesHolder into a working HardwareScales. The caller passes settings
 * and, for POS2_M, a Context through the chained setters, then calls build with a coroutine scope.
 * build picks a generator by scales type. Each generator checks that the settings suit that type,
 * then wraps a connection interactor in the scales implementation: USB-RS, TCP or UDP for POS2_M,
 * and RS for M_ER. The builder keeps its inputs between calls, so build can run again with the
 * same or changed settings.
 */
package ru.obmenia.scales.service.sdk.scales

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.fake.FakeEscale
import ru.obmenia.scales.service.hardware.connection.eth.TcpDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.UdpDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.reader.Pos2PacketReader
import ru.obmenia.scales.service.hardware.connection.rs.RsDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsDeviceInteractor
import ru.obmenia.scales.service.hardware.scales.base.HardwareScales
import ru.obmenia.scales.service.hardware.scales.impl.balance.BalanceScales
import ru.obmenia.scales.service.hardware.scales.impl.pos2.POS2Scales
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.scales.HardwareSettingsScalesHolder
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.BalanceSettings
import ru.obmenia.scales.service.main.settings.hardware.scales.impl.Pos2MScalesSettings

class ScalesBuilder {
    /**
     * Stays null until setSettings is called, and build throws IllegalArgumentException while it
     * is still null.
     */
    private var settings: HardwareSettingsScalesHolder? = null
    /**
     * Only the POS2_M path reads this, and that path rejects a null value; M_ER and FAKE_ESCALE
     * builds ignore it.
     */
    private var context: Context? = null

    fun setSettings(settings: HardwareSettingsScalesHolder): ScalesBuilder {
        this.settings = settings
        return this
    }

    fun setContext(context: Context): ScalesBuilder {
        this.context = context
        return this
    }

    /**
     * Suspends only because the M_ER path calls the suspending BalanceScales factory, and scope is
     * passed on only to that path.
     */
    suspend fun build(scope: CoroutineScope): HardwareScales {
        val settings =
            this.settings ?: throw IllegalArgumentException("settings not set")
        LoggerApp.debug(
            TAG,
            "build new hardware scales type: ${settings.scalesSettings.type}"
        )
        // The when has no else branch, so it covers every ScalesType value, and adding a new value
        // needs a new branch here.
        return when (settings.scalesSettings.type) {
            ScalesType.POS2_M -> this.generatePos2MScales(settings, context)
            ScalesType.M_ER -> this.generateBalanceScales(scope, settings)
            ScalesType.FAKE_ESCALE -> this.generateFakeScales()
        }
    }

    private fun generatePos2MScales(
        settings: HardwareSettingsScalesHolder,
        context: Context?
    ): HardwareScales {
        // Both the type and the settings class are checked, so the later casts to
        // Pos2MScalesSettings cannot fail.
        if (settings.scalesSettings.type != ScalesType.POS2_M ||
            settings.scalesSettings !is Pos2MScalesSettings
        ) {
            throw IllegalArgumentException("call this function need of settings has other type")
        }
        if (settings.connectionSettings.connectionType != HardwareConnectionType.USB_RS &&
            settings.connectionSettings !is UsbRsSettingsConnection &&
            settings.connectionSettings.connectionType != HardwareConnectionType.ETHERNET &&
            settings.connectionSettings !is EthSettingsConnection

        ) {
            throw IllegalArgumentException(
                "this scales (${ScalesType.POS2_M.name}) must be connected via USB_RS or Ethernet (" +
                        "${settings.connectionSettings.connectionType}: ${settings.connectionSettings::class.simpleName})"
            )
        }
        // This check comes after the settings checks, so a wrong settings type is reported before
        // a missing context.
        if (context == null) {
            throw IllegalArgumentException("context must is not NULL")
        }

        return when (settings.connectionSettings.connectionType) {
            HardwareConnectionType.SPI -> throw NotImplementedError()
            HardwareConnectionType.RS -> throw NotImplementedError()
            HardwareConnectionType.USB_CDC -> throw NotImplementedError()
            HardwareConnectionType.USB_RS -> {
                // The USB-RS interactor and POS2Scales both receive the same context.
                val connection = settings.connectionSettings as UsbRsSettingsConnection
                POS2Scales(
                    UsbRsDeviceInteractor(
                        context,
                        connection
                    ),
                    context,
                    (settings.scalesSettings as Pos2MScalesSettings)
                )
            }
            HardwareConnectionType.ETHERNET -> {
                val connection = settings.connectionSettings as EthSettingsConnection
                POS2Scales(
                    if (connection.protocolType == NetworkProtocolType.TCP) {
                        TcpDeviceInteractor(
                            connection, Pos2PacketReader()
                        )
                    } else {
                        UdpDeviceInteractor(
                            connection, Pos2PacketReader()
                        )
                    },
                    context,
                    (settings.scalesSettings as Pos2MScalesSettings)
                )
            }
        }
    }

    private suspend fun generateBalanceScales(
        scope: CoroutineScope,
        settings: HardwareSettingsScalesHolder
    ): BalanceScales {
        // Only the type is checked here, not the settings classes; the casts below throw
        // ClassCastException if the connection settings are not RsSettingsConnection or the scales
        // settings are not BalanceSettings.
        if (settings.scalesSettings.type != ScalesType.M_ER) {
            throw IllegalArgumentException("call this function need of settings has other type")
        }
        if (settings.connectionSettings.connectionType != HardwareConnectionType.RS) {
            throw IllegalArgumentException(
                "this scales (${ScalesType.M_ER.name}) must be connected via RS"
            )
        }
        // Hands creation, and any suspension, to the BalanceScales factory, which receives the
        // caller's scope.
        return BalanceScales.generateBalanceScales(
            scope,
            RsDeviceInteractor(settings.connectionSettings as RsSettingsConnection),
            settings.scalesSettings as BalanceSettings
        )
    }

    /**
     * Returns a new FakeEscale on each call and uses neither settings nor context.
     */
    private fun generateFakeScales(): FakeEscale {
        return FakeEscale()
    }

    companion object {
        private const val TAG = "ScalesBuilder"
    }
}
