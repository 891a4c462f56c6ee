/*
 * Builds the settings-screen items for choosing how a hardware device connects and for editing
 * that connection's parameters. Subclasses supply two settings objects: settings, the working copy
 * that the items edit, and firstSettings, the baseline it is compared against. Every item's
 * HandlerItemUI closure compares the two to report whether that value now differs.
 * generateListConnectionSettings puts the connection-type chooser first, then the items for the
 * current type from getListSettingForConnectionByType. Picking a new type swaps in a clone of
 * settings with default parameters and calls generateNewListSettings so the list is rebuilt; other
 * item listeners write straight into the connection object they were built with.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.base

import android.content.Context
import android.hardware.usb.UsbDevice
import android.widget.Toast

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsUtils
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.base.HardwareSettings
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.SpiSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbCdcSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase
import ru.obmenia.scales.service.util.extensions.shortInfo

/**
 * Shared base for hardware settings view models, generic over the concrete settings type. The
 * context resolves string resources, shows toasts and lists attached USB devices.
 */
abstract class HardwareViewModelBase<T : HardwareSettings>(
    userScales: UserScales,
    val context: Context,
) :
    ViewModelBaseItems(userScales) {

    /**
     * Working copy edited by the UI. It is reassigned, not mutated, when the connection type
     * changes, so items built before that still point at the old connection object until the list
     * is regenerated.
     */
    protected abstract var settings: T
    /**
     * Baseline for change detection. Each handler casts its connectionSettings to the subtype
     * being edited, so that cast is only valid once the connection types are known to match.
     */
    protected abstract var firstSettings: T

    /**
     * Returns the type chooser followed by the spread of per-type items, so the per-type items
     * always follow the chooser in the array.
     */
    protected fun generateListConnectionSettings(): Array<ItemUI> {
        // One choice per enum value, whose value is the integer code and whose label is the
        // localized resource string. The change listener relies on that code being an Int when it
        // casts newValue.value.
        val items = HardwareConnectionType.values().map { connectionType ->
            ChooseItem(connectionType.code, context.getString(connectionType.resourceId)
            )
        }
        // Selects the entry whose code equals the current connection type. If no code matches,
        // defaultItem is null and the chooser starts with nothing selected.
        val defaultItem = items.firstOrNull {
            it.value == settings.connectionSettings.connectionType.code
        }
        return arrayOf(
            ItemChooseBase(
                R.string.type_connection,
                handlerItemUI = HandlerItemUI({
                    // The chooser is flagged as changed only when the working type differs from
                    // the baseline type; parameter edits within the same type do not flag it.
                    firstSettings.connectionSettings.connectionType != settings.connectionSettings.connectionType
                }),
                ruleSetting = RuleSetting.Service,
                shortDefinition = R.string.type_connection_definition,
                items = items,
                currentItem = defaultItem,
                onChangeCurrentItemListener = { _, newValue ->
                    // Switching the connection type resets its parameters to defaults
                    settings = settings.clone(
                        when (HardwareConnectionType.getByCode(newValue.value as Int)) {
                            // Each branch builds fresh settings, so nothing carries over from the
                            // previous type (for example an RS path is not kept when moving to
                            // SPI). The list is regenerated right after, so the new items bind to
                            // this new connection object.
                            HardwareConnectionType.SPI -> SpiSettingsConnection("")
                            // 9600 is one of the speeds offered in
                            // getListSettingForConnectionByType, so the speed chooser finds a
                            // current item after the switch.
                            HardwareConnectionType.RS -> RsSettingsConnection("", 9600)
                            HardwareConnectionType.USB_RS -> UsbRsSettingsConnection("8963", "1659", 9600)
                            HardwareConnectionType.USB_CDC -> UsbCdcSettingsConnection("28679", "8401")
                            // The Ethernet defaults start on TCP, so the persistent-connection
                            // switch appears as soon as the list is rebuilt, initially off.
                            HardwareConnectionType.ETHERNET -> EthSettingsConnection("", 1111, NetworkProtocolType.TCP, false)
                        }
                    ) as T
                    generateNewListSettings()
                }
            ),
            *getListSettingForConnectionByType(settings.connectionSettings)
        )
    }

    /**
     * Called after the connection type or the network protocol changes. Implementations rebuild
     * the visible item list from the current settings, since several items only exist for some
     * types or protocols.
     */
    abstract fun generateNewListSettings()

    /**
     * Builds the editable items for one connection object. The subtype of connectionSettings must
     * agree with its connectionType, otherwise an IllegalArgumentException is thrown before any
     * item is made.
     */
    protected fun getListSettingForConnectionByType(connectionSettings: BaseSettingsConnection): Array<ItemUI> {
        // Speed choices shared by the RS and USB_RS branches. A stored baudrate outside this list,
        // for example 14400, matches no entry, so the chooser shows no current item.
        val items = listOf(2400, 4800, 9600, 19200, 38400, 57600, 115200).map {
            ChooseItem(it, it.toString())
        }
        // The when is used as an expression over the enum, so every HardwareConnectionType needs a
        // branch here.
        return when (connectionSettings.connectionType) {
            HardwareConnectionType.SPI -> {
                // Smart-casts connectionSettings to the SPI subtype for the lambdas below, which
                // read and write its path.
                if (connectionSettings !is SpiSettingsConnection)
                    throw IllegalArgumentException("connectionSettings must is ${SpiSettingsConnection::class.java.name}")
                arrayOf(
                    ItemTextFieldBase(
                        R.string.path,
                        shortDefinition = R.string.path_definition,
                        currentValue = connectionSettings.path,
                        handlerItemUI = HandlerItemUI({
                            // The || short-circuits: when the baseline has a different type the
                            // item is already flagged as changed, and the cast on the next line is
                            // never evaluated, so it cannot fail.
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as SpiSettingsConnection).path != connectionSettings.path
                        }),
                        onChangeListener = {
                            connectionSettings.path = it
                        },
                        ruleSetting = RuleSetting.Service
                    )
                )
            }
            // RS exposes a path edited at Service level and a speed restricted to Admin level.
            HardwareConnectionType.RS -> {
                if (connectionSettings !is RsSettingsConnection)
                    throw IllegalArgumentException("connectionSettings must is ${RsSettingsConnection::class.java.name}")
                arrayOf(
                    ItemTextFieldBase(
                        R.string.path,
                        shortDefinition = R.string.path_definition,
                        currentValue = connectionSettings.path,
                        handlerItemUI = HandlerItemUI({
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as RsSettingsConnection).path != connectionSettings.path
                        }),
                        onChangeListener = {
                            connectionSettings.path = it
                        },
                        ruleSetting = RuleSetting.Service
                    ),
                    ItemChooseBase(
                        R.string.speed,
                        shortDefinition = R.string.speed_definition,
                        items = items,
                        currentItem = items.firstOrNull { it.value == connectionSettings.baudrate },
                        handlerItemUI = HandlerItemUI({
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as RsSettingsConnection).baudrate != connectionSettings.baudrate
                        }),
                        onChangeCurrentItemListener = { _, newValue ->
                            connectionSettings.baudrate = newValue.value as Int
                        },
                        ruleSetting = RuleSetting.Admin
                    )
                )
            }
            // USB_RS offers a speed and a device choice, both at Admin level, and no path field.
            HardwareConnectionType.USB_RS -> {
                if (connectionSettings !is UsbRsSettingsConnection)
                    throw IllegalArgumentException("connectionSettings must is ${UsbRsSettingsConnection::class.java.name}")

                // Devices are read once, at the moment the items are built. A stored device that
                // is not attached then matches no entry, and the chooser shows no current item.
                val listDevice = UsbRsUtils.getAttachedSupportedDevices(context, R.xml.device_filter)

                // Each choice holds the UsbDevice itself as its value, labelled with its short
                // info text.
                val itemsUsbDevice = listDevice.map {
                    ChooseItem(it, it.shortInfo
                    )
                }

                arrayOf(
                    ItemChooseBase(
                        R.string.speed,
                        shortDefinition = R.string.speed_definition,
                        items = items,
                        currentItem = items.firstOrNull { it.value == connectionSettings.baudrate },
                        handlerItemUI = HandlerItemUI({
                            // Only a speed difference from the baseline flags this item; device
                            // changes are tracked by the device chooser's own handler.
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as UsbRsSettingsConnection).baudrate != connectionSettings.baudrate
                        }),
                        onChangeCurrentItemListener = { _, newValue ->
                            connectionSettings.baudrate = newValue.value as Int
                        },
                        ruleSetting = RuleSetting.Admin
                    ),
                    ItemChooseBase(
                        R.string.usb_device,
                        shortDefinition = R.string.usb_device_selection_definition,
                        items = itemsUsbDevice,
                        currentItem = itemsUsbDevice.firstOrNull { (it.value as UsbDevice).vendorId.toString() == connectionSettings.vendorId && (it.value as UsbDevice).productId.toString() == connectionSettings.productId },
                        handlerItemUI = HandlerItemUI({
                            // The device counts as changed if either the vendor id or the product
                            // id differs from the baseline, compared as strings.
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as UsbRsSettingsConnection).vendorId != connectionSettings.vendorId
                                    || (firstSettings.connectionSettings as UsbRsSettingsConnection).productId != connectionSettings.productId
                        }),
                        onChangeCurrentItemListener = { _, newValue ->
                            try {
                                // The ids are stored as decimal strings, so a device with vendorId
                                // 1234 is saved as "1234". That matches the toString comparison
                                // used to find the current item when the list is rebuilt.
                                connectionSettings.vendorId = (newValue.value as UsbDevice).vendorId.toString()
                                connectionSettings.productId = (newValue.value as UsbDevice).productId.toString()
                            } catch (e: Exception) {
                                // If the cast fails, the first assignment is never reached and the
                                // stored ids stay unchanged. The error is logged together with the
                                // chosen value, and a short toast is shown.
                                LoggerApp.error("HardwareViewModel", "newValue=$newValue", e)
                                Toast.makeText(context, "Критическая ошибка", Toast.LENGTH_SHORT).show()
                            }
                        },
                        ruleSetting = RuleSetting.Admin
                    )
                )
            }
            // USB_CDC reuses the same device filter and device chooser as USB_RS but has no speed
            // setting.
            HardwareConnectionType.USB_CDC -> {
                if (connectionSettings !is UsbCdcSettingsConnection)
                    throw IllegalArgumentException("connectionSettings must is ${UsbCdcSettingsConnection::class.java.name}")

                // As in USB_RS, only devices attached when the list is built can be chosen or
                // shown as the current selection.
                val listDevice = UsbRsUtils.getAttachedSupportedDevices(context, R.xml.device_filter)

                val itemsUsbDevice = listDevice.map {
                    ChooseItem(it, it.shortInfo
                    )
                }

                arrayOf(
                    ItemChooseBase(
                        R.string.usb_device,
                        shortDefinition = R.string.usb_device_selection_definition,
                        items = itemsUsbDevice,
                        currentItem = itemsUsbDevice.firstOrNull { (it.value as UsbDevice).vendorId.toString() == connectionSettings.vendorId && (it.value as UsbDevice).productId.toString() == connectionSettings.productId },
                        handlerItemUI = HandlerItemUI({
                            // Same vendor/product comparison as the USB_RS device chooser, with
                            // the baseline cast to the CDC subtype.
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as UsbCdcSettingsConnection).vendorId != connectionSettings.vendorId
                                    || (firstSettings.connectionSettings as UsbCdcSettingsConnection).productId != connectionSettings.productId
                        }),
                        onChangeCurrentItemListener = { _, newValue ->
                            try {
                                connectionSettings.vendorId = (newValue.value as UsbDevice).vendorId.toString()
                                connectionSettings.productId = (newValue.value as UsbDevice).productId.toString()
                            } catch (e: Exception) {
                                LoggerApp.error("HardwareViewModel", "newValue=$newValue", e)
                                Toast.makeText(context, "Критическая ошибка", Toast.LENGTH_SHORT).show()
                            }
                        },
                        ruleSetting = RuleSetting.Admin
                    )
                )
            }
            // The Ethernet items are collected in a mutable list because the last item depends on
            // the chosen protocol.
            HardwareConnectionType.ETHERNET -> {
                if (connectionSettings !is EthSettingsConnection)
                    throw IllegalArgumentException("connectionSettings must is ${EthSettingsConnection::class.java.name}")

                // Values and labels are the enum constant names. The protocol listener turns the
                // chosen name back into the enum with valueOf.
                val listItems = NetworkProtocolType.values().map { ChooseItem(it.name) }
                // Changing the protocol calls generateNewListSettings, because moving between TCP
                // and other protocols adds or removes the persistent-connection switch.
                val mutableList = mutableListOf<ItemUI>(
                    ItemChooseBase(
                        R.string.protocol,
                        shortDefinition = R.string.select_protocol_type,
                        items = listItems,
                        currentItem = ChooseItem(connectionSettings.protocolType.name),
                        handlerItemUI = HandlerItemUI({
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as EthSettingsConnection).protocolType != connectionSettings.protocolType
                        }),
                        onChangeCurrentItemListener = { _, newValue ->
                            connectionSettings.protocolType = NetworkProtocolType.valueOf(newValue.value.toString())
                            generateNewListSettings()
                        },
                        ruleSetting = RuleSetting.Admin
                    ),
                    ItemTextFieldBase(
                        R.string.ip_addresses,
                        shortDefinition = R.string.ip_addresses,
                        currentValue = connectionSettings.address,
                        handlerItemUI = HandlerItemUI({
                            // The address text is stored exactly as typed; this code does no
                            // format check.
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as EthSettingsConnection).address != connectionSettings.address
                        }),
                        onChangeListener = { newValue -> connectionSettings.address = newValue },
                        ruleSetting = RuleSetting.Service
                    ),
                    ItemTextFieldBase(
                        R.string.port,
                        shortDefinition = R.string.port,
                        currentValue = connectionSettings.port.toString(),
                        handlerItemUI = HandlerItemUI({
                            // The port listener only stores text that parses as an Int. Typing
                            // "80a" leaves the previous port in place, so this handler compares
                            // the last valid port with the baseline.
                            firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                    || (firstSettings.connectionSettings as EthSettingsConnection).port != connectionSettings.port
                        }),
                        onChangeListener = { newValue -> newValue.toIntOrNull()?.let { connectionSettings.port = it } },
                        ruleSetting = RuleSetting.Service
                    )
                )
                // Persistent connection only applies to TCP
                if (connectionSettings.protocolType == NetworkProtocolType.TCP) {
                    // The switch is appended only for TCP. Its stored value is left untouched for
                    // other protocols, simply not shown.
                    mutableList.add(
                        ItemSwitchBase(
                            name = R.string.persistent_connection,
                            isChecked = connectionSettings.persistentConnection,
                            handlerItemUI = HandlerItemUI({
                                firstSettings.connectionSettings.connectionType != connectionSettings.connectionType
                                        || (firstSettings.connectionSettings as EthSettingsConnection).persistentConnection != connectionSettings.persistentConnection
                            }),
                            ruleSetting = RuleSetting.Service
                        ).apply {
                            // The change listener is assigned after construction through apply
                            // rather than passed as a constructor argument like the other items.
                            onChangeListener = { newValue ->
                                connectionSettings.persistentConnection = newValue
                            }
                        }
                    )
                }
                // Converted to the array type shared by all branches so the caller can spread it
                // after the type chooser.
                mutableList.toTypedArray()
            }
        }
    }
}
