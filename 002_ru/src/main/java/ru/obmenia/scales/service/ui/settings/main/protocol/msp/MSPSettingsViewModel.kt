/*
 * Builds the list of items for the MSP settings screen and adds a warning when UDP is chosen as
 * the protocol. At construction it reads the device's network addresses synchronously, then on the
 * main dispatcher it assigns the items in display order: a start switch, a port field, read-only
 * IP addresses, a monetary-unit switch, a protocol chooser and a security button. Choosing UDP
 * saves the chooser's previous value in previousNetworkProtocol and shows a warning dialog that
 * closes itself. The previous value is restored at once and again when the dialog is dismissed.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp

import android.app.AlertDialog
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.SystemMessageDialog
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseSimpleSettings
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemChoose
import ru.obmenia.scales.service.ui.settings.items.impl.settingItemSwitch

/**
 * Вьюмодель настроек MSP
 */
class MSPSettingsViewModel @Inject constructor(
    settingsManager : ISettingsManager,
    settingsManagerBase : ISettingsManager,
    userScales : UserScales,
    validatorSettings: IValidatorSettings,
    context: Context
) : ViewModelBaseSimpleSettings(settingsManager, validatorSettings, userScales) {

    /**
     * Holds the chooser value from before UDP was picked. It is written only by the protocol
     * onChange handler and read by both restore paths.
     */
    private var previousNetworkProtocol: ChooseItem? = null

    init {
        // Collects the interfaces once, when the view model is created, so the IP list shows the
        // addresses present at that moment.
        val networkInterfaces: Enumeration<NetworkInterface> =
            NetworkInterface.getNetworkInterfaces()
        val networkInterfaceList = Collections.list(networkInterfaces)
        val inetAddresses: MutableCollection<InetAddress> = ArrayList()
        for (networkInterface in networkInterfaceList) {
            val addrs: Enumeration<InetAddress> = networkInterface.getInetAddresses()
            val add = Collections.list(addrs)
            inetAddresses.addAll(add)
        }
        // Only non-loopback IPv4 addresses
        val ips = inetAddresses
            .filter { value -> value.isLoopbackAddress.not() && value.hostAddress.contains(':').not() }
            .joinToString("\n") { it.hostAddress }


        // Choice values are the enum names "TCP" and "UDP". The onChange handler compares
        // newValue.value against these strings.
        val networkProtocols =
            listOf(
                ChooseItem(NetworkProtocolType.TCP.name),
                ChooseItem(NetworkProtocolType.UDP.name)
            )

        // The items array is assigned inside a main-thread coroutine, so it is filled in after
        // init returns rather than during construction.
        viewModelScope.launch(Dispatchers.Main) {
            // The array order is the display order. The protocol handler later finds the chooser
            // in this array by its R.string.protocol name.
            items = arrayOf(
                settingItemSwitch(
                    itemId = R.string.obmenia_start,
                    settingsManager = settingsManagerBase,
                    settingType = SettingType.PROTOCOL_OBMENIA
                ),
                generateSettingItemTextField(
                    name = R.string.port,
                    shortDefinition = R.string.shtrih_port_definition,
                    settingType = SettingType.OBMENIA_PORT_UDP
                ),
                ItemTextView(
                    name = R.string.ip_addresses,
                    currentValue = ips,
                    rule = RuleSetting.Admin
                ),
                settingItemSwitch(
                    itemId = R.string.obmenia_minimum_monetary_unit,
                    settingsManager = settingsManagerBase,
                    settingType = SettingType.OBMENIA_MINIMUM_MONETARY_UNIT
                ),
                settingItemChoose(
                    name = R.string.protocol,
                    shortDefinition = R.string.select_protocol_type,
                    items = networkProtocols,
                    settingType = SettingType.NETWORK_PROTOCOL_TYPE,
                    settingsManager = settingsManager,
                    onChange = { oldValue, newValue ->
                        if (newValue.value == NetworkProtocolType.UDP.name){
                            // The old value is saved before the dialog opens so that both the
                            // immediate reset and the dismiss listener can put it back.
                            previousNetworkProtocol = oldValue
                            viewModelScope.launch {
                                // The dialog is a var so that the dismiss listener and the timer
                                // can clear it. Once it is null, the later ?. calls do nothing.
                                var dialog: AlertDialog? = SystemMessageDialog.createDialog(
                                    context,
                                    context.resources.getString(R.string.attention),
                                    context.resources.getString(R.string.the_udp_protocol_is_not_supported_since_version),
                                    null,
                                    null
                                )
                                // Looks up the chooser item. If the cast fails, item is null and
                                // both restore steps are skipped.
                                val item = items?.first { it.name == R.string.protocol } as? ItemChooseBase

                                // Runs whether the user closes the dialog or the timer does. It
                                // clears the reference and restores the saved protocol again.
                                dialog?.setOnDismissListener {
                                    dialog = null
                                    previousNetworkProtocol?.let {
                                        item?.currentItem = it
                                    }
                                }
                                dialog?.show()

                                // Dialog auto dismiss
                                object : CountDownTimer(7000, 1000) {
                                    override fun onTick(millisUntilFinished: Long) {
                                    }
                                    // Fires 7000 ms after start. The 1000 ms ticks are ignored, so
                                    // only this final dismissal matters.
                                    override fun onFinish() {
                                        dialog?.dismiss()
                                        dialog = null
                                    }
                                }.start()

                                // reset value
                                previousNetworkProtocol?.let {
                                    // Reverts the chooser right away, so the item shows the
                                    // earlier protocol while the warning is still on screen.
                                    item?.currentItem = it
                                }
                            }
                        }
                    }
                ),
                SettingItemButtonAction(
                    name = R.string.security,
                    action = { view -> viewModelScope.launch {
                        // Opens the passwords screen through the navigation action. The button is
                        // tagged with the Admin rule.
                        view.findNavController().navigate(R.id.action_ShtrihProtocolFragment_to_MSPPasswordsFragment)
                    } },
                    rule = RuleSetting.Admin
                )
            )
        }
    }
}
