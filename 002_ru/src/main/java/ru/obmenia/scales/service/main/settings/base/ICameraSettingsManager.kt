/*
 * Suspending get and set of the camera settings, passed as one whole BaseSettingsCamera object.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera

interface ICameraSettingsManager {

    suspend fun getSettingCamera(): BaseSettingsCamera

    suspend fun setSettingCamera(settingCamera: BaseSettingsCamera)

}
