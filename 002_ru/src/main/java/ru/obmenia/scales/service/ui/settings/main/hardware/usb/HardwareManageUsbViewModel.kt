/*
 * Builds one admin-only, multi-choice setting that lists USB devices and writes the chosen set
 * back through UsbUtils. The saved and attached device lists are read once, at construction, and
 * the shown items merge them. The selection callback keeps currentItems up to date, so save() can
 * write it out and refresh savedItems when the write succeeds.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.usb

import android.content.Context
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.hardware.connection.usb.DeviceInfo
import ru.obmenia.scales.service.hardware.connection.usb.UsbUtils
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.util.extensions.toast

class HardwareManageUsbViewModel @Inject constructor(
    appContext: Context,
    userScales: UserScales
) : ViewModelBaseItems(userScales) {

    companion object {
        const val TAG = "ManageUsbViewModel"
    }

    /**
     * Read once here; after a successful save it is read again from the stored device list, not
     * copied from currentItems.
     */
    private var savedItems: List<ChooseItem> = UsbUtils.getCurrentDeviceList(appContext).map {
        ChooseItem(it, it.getShortInfo())
    }.also {
        LoggerApp.debug(TAG, "Saved items count = ${it.size}")
    }
    val connectedItems: List<ChooseItem> = UsbUtils.getAttachedDeviceList(appContext).map {
        ChooseItem(it, it.getShortInfo())
    }.also {
        LoggerApp.debug(TAG, "Connected items count = ${it.size}")
    }
    var currentItems: List<ChooseItem> = savedItems

    // Attached devices plus saved devices that are not attached right now
    val allItems: List<ChooseItem> = connectedItems.toMutableList().apply {
        savedItems.forEach { saved ->
            if (!any { conn -> conn.value == saved.value }) {
                add(saved)
            }
        }
    }

    init {
        setItems(arrayOf(
            ItemChooseBase(
                name = R.string.usb_manage_connection,
                items = allItems,
                currentItems = savedItems,
                handlerItemUI = HandlerItemUI({
                    // Marks the item as changed when the selected devices differ from savedItems
                    // in content or order, and it reads savedItems at call time.
                    currentItems.map { it.value as DeviceInfo } != savedItems.map { it.value as DeviceInfo }
                }),
                ruleSetting = RuleSetting.Admin,
                multiplyChoose = true,
                onChangeCurrentItemsListener = { _, value -> currentItems = value }
            )
        ))
    }

    fun save(context: Context) {
        val result = UsbUtils.saveUsbDeviceManagerFile(
            context, currentItems.map { it.value as DeviceInfo }
        )
        // On failure savedItems keeps its old value, so the change check still reports unsaved
        // edits.
        if (result) {
            savedItems = UsbUtils.getCurrentDeviceList(context).map {
                ChooseItem(it, it.getShortInfo())
            }
            context.toast(R.string.save_ok)
        } else {
            context.toast(R.string.error_save)
        }
    }
}
