/*
 * Builds the camera settings screen: a camera type chooser, plus a device chooser when the type is
 * USB. It keeps two copies of the settings: a saved copy and a current copy. Edits change only the
 * current copy. Every type change rebuilds the whole item list through setItems. Saving copies the
 * current settings into the saved copy and persists them through the settings manager. It then
 * either opens the camera or reinitialises it through cameraHolder, and finally asks the SNMP
 * handler to push a scale status update.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.camera

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp
import ru.obmenia.scales.service.hardware.connection.usb.DeviceInfo
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsUtils
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.AndroidCameraSettings
import ru.obmenia.scales.service.main.settings.hardware.camera.impl.UsbCameraSettings
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.scales.service.settings.camera.TypeCamera
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.base.HandlerItemUI
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase
import ru.obmenia.scales.service.util.extensions.shortInfo

class CameraSettingsViewModel @Inject constructor(
    userScales: UserScales,
    private val cameraHolder: CameraHolder,
    private val appContext: Context,
    private val cameraSettignsManager: ICameraSettingsManager,
    private val externalAppManager: ExternalAppManager
) : ViewModelBaseItems(userScales) {

    /**
     * runBlocking holds the constructing thread until the manager returns. This property must be
     * initialised before the init block runs, because init reads it through
     * generateNewListSettings.
     */
    private var savedSettingCamera: BaseSettingsCamera = runBlocking { cameraSettignsManager.getSettingCamera() }
    /**
     * A clone, so that edits to the current copy never touch the saved copy. Change detection
     * depends on the two being separate objects.
     */
    private var currentSettingCamera: BaseSettingsCamera = savedSettingCamera.clone()

    init {
        generateNewListSettings()
    }

    /**
     * Always builds from currentSettingCamera. It runs at construction, after a type change and
     * after a successful save.
     */
    private fun generateNewListSettings() {

        val listOfTypeCamera = TypeCamera.values().map {
            ChooseItem(
                it.code,
                appContext.getString(it.nameRes)
            )
        }

        // Compares only type codes. Switching from USB to Android and back therefore shows as
        // unchanged, even though the current copy is now a fresh object.
        val hasChange: () -> Boolean = { savedSettingCamera.typeCamera.code != currentSettingCamera.typeCamera.code }

        val listSettings: MutableList<ItemUI> = mutableListOf(
            ItemChooseBase(
                name = R.string.type_camera,
                items = listOfTypeCamera,
                currentItem = listOfTypeCamera.find { it.value == currentSettingCamera.typeCamera.code },
                handlerItemUI = HandlerItemUI(hasChange),
                onChangeCurrentItemListener = { _, newValue ->
                    currentSettingCamera =
                        when (TypeCamera.getByCode(newValue.value as Int)) {
                            // Switching type replaces the current copy with defaults, so any
                            // previously chosen USB device is dropped.
                            TypeCamera.USB_CAMERA -> UsbCameraSettings(null)
                            TypeCamera.ANDROID_CAMERA -> AndroidCameraSettings()
                        }
                    generateNewListSettings()
                },
                ruleSetting = RuleSetting.Admin,
                definition = R.string.type_camera_definition
            )
        )

        // Android cameras add nothing here, so that list holds only the type chooser.
        listSettings.addAll(getListSettingForCameraByType(currentSettingCamera))

        setItems(listSettings.toTypedArray())
    }

    private fun getListSettingForCameraByType(connectionSettings: BaseSettingsCamera): Array<ItemUI> {
        return when (connectionSettings.typeCamera) {
            TypeCamera.USB_CAMERA -> {
                // The USB type must come with UsbCameraSettings. Any other class throws, and the
                // check also smart-casts the value for the code below.
                if (connectionSettings !is UsbCameraSettings) {
                    throw IllegalArgumentException(
                        buildString {
                            append("connectionSettings must is ")
                            append(UsbCameraSettings::class.java.name)
                        }
                    )
                }

                // Only attached devices that match the camera_filter resource are listed. Each one
                // carries its DeviceInfo as the choice value.
                val choiceUsbDevices = UsbRsUtils.getAttachedSupportedDevices(
                    appContext, R.xml.camera_filter
                ).map {
                    ChooseItem(
                        DeviceInfo.fromUsbDevice(it),
                        it.shortInfo
                    )
                }.toMutableList()

                // This entry has no value. Choosing it clears the device in the listener below.
                val choiceNil = ChooseItem(appContext.getString(R.string.not_selected))

                // A saved device that is not attached now is still offered as a choice
                val selectChoise = connectionSettings.deviceInfo?.let { deviceInfoSave ->
                    choiceUsbDevices.find { deviceInfoSave == it.value } ?: kotlin.run {
                        val newChoice = ChooseItem(deviceInfoSave, deviceInfoSave.getShortInfo())
                        choiceUsbDevices.add(newChoice)
                        newChoice
                    }
                } ?: choiceNil
                // Added to the front after the lookup, so it is always the first entry. For
                // example, with saved device A detached and device B attached, the list becomes
                // [not selected, B, A] and A is shown as selected.
                choiceUsbDevices.add(0, choiceNil)

                arrayOf(
                    ItemChooseBase(
                        name = R.string.camera,
                        items = choiceUsbDevices,
                        ruleSetting = RuleSetting.Service,
                        currentItem = selectChoise,
                        definition = R.string.camera_definition,
                        handlerItemUI = HandlerItemUI({
                            (savedSettingCamera !is UsbCameraSettings) || savedSettingCamera != currentSettingCamera
                        }),
                        onChangeCurrentItemListener = { _, newValue ->
                            (newValue.value as? DeviceInfo)?.let {
                                // connectionSettings is the currentSettingCamera object itself, so
                                // this edits the current copy in place without rebuilding the
                                // list. Choosing the value-less entry sets the device to null.
                                connectionSettings.deviceInfo = it
                            } ?: kotlin.run { connectionSettings.deviceInfo = null }
                        }
                    )
                )
            }

            else -> {
                arrayOf()
            }
        }
    }



    /**
     * Launches in viewModelScope and returns at once. The outcome is reported only by toasts.
     */
    fun save(context: Context) {
        LoggerApp.debug("CameraSettingVM", "try save camera settings")

        // The saved copy is set to a clone before persisting, so later edits to the current copy
        // still register as changes.
        val saveAction: suspend () -> Unit = {
            savedSettingCamera = currentSettingCamera.clone()
            cameraSettignsManager.setSettingCamera(
                currentSettingCamera

            )
            LoggerApp.warn("CameraSettingVM", "Сохранены настройки камеры: $savedSettingCamera")
            viewModelScope.launch (Dispatchers.Main){
                // Posted to the main dispatcher because saveAction may resume off the main thread
                // after the suspend call.
                Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show()
            }
            generateNewListSettings()
        }

        viewModelScope.launch {
            // When the camera is off, the settings are saved first and the camera is then opened
            // with them. When it is on, reinitialisation is tried first and the settings are saved
            // only if it succeeds.
            if (!cameraHolder.getCameraIsOn()) {
                saveAction()
                cameraHolder.openCamera()
            } else {
                if (cameraHolder.tryReInit(currentSettingCamera)) {
                    saveAction()
                } else {
                    // On failure the saved copy and the persisted settings stay as they were,
                    // while the edited values remain on screen.
                    Toast.makeText(context, R.string.error_save, Toast.LENGTH_SHORT).show()
                }
            }
            // Runs whatever the save outcome, including after a failed reinitialisation.
            notifySnmpScaleStatusUpdated()
        }
    }

    /**
     * Отправляет по SNMP команду об обновлении статуса весов (например, камера).
     * Вызывается после сохранения настроек камеры.
     */
    private fun notifySnmpScaleStatusUpdated() {
        // Any exception is logged and swallowed, so the save coroutine always completes normally.
        try {
            val externalApp = externalAppManager.getHandler(ExternalAppType.SNMP)
            if (externalApp is ExternalAppSnmp) {
                // Without a connection the update is skipped silently.
                if (externalApp.isConnected) {
                    externalApp.sendUpdateScaleStatusCommand()
                }
            }
        } catch (e: Exception) {
            LoggerApp.error(
                "CameraSettingsViewModel",
                "Error notifying SNMP scale status: ${e.message}",
                e
            )
        }
    }

}
