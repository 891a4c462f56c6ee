/*
 * Camera settings fixed to the ANDROID_CAMERA type, declaring no fields of its own.
 */
package ru.obmenia.scales.service.main.settings.hardware.camera.impl

import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.settings.camera.TypeCamera

class AndroidCameraSettings() : BaseSettingsCamera(TypeCamera.ANDROID_CAMERA) {
    /**
     * Copies by building a new instance with the no-argument constructor.
     */
    override fun clone(): AndroidCameraSettings = AndroidCameraSettings()
}
