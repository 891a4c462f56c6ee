/*
 * Builds the admin-only information screen for the scales service and provides its two
 * software-install buttons. The constructor gathers this device's IPv4 addresses and the version
 * name and date of two packages through HandlerVersion. It then starts a main-thread coroutine
 * that reads the model, serial number and calibration count from the settings manager. The
 * coroutine adds text rows and two buttons, and publishes the whole list once through setItems.
 * The update button takes a version from the chosen file's name and passes it with the installed
 * one to needDowngradeServiceApp, which relies on compareVersions.
 */
package ru.obmenia.scales.service.ui.settings.main.info

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getCalibrationsCount
import ru.obmenia.scales.service.main.settings.base.getModelScales
import ru.obmenia.scales.service.ui.dialog.OpenFileDialog
import ru.obmenia.scales.service.ui.settings.base.ViewModelBaseItems
import ru.obmenia.scales.service.ui.settings.items.base.ItemUI
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction
import ru.obmenia.scales.service.util.HandlerVersion
import ru.obmenia.scales.service.util.extensions.installApk
import ru.obmenia.scales.service.util.extensions.toast
import java.net.InetAddress
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import javax.inject.Inject

/**
 * Every row and button built here is created with RuleSetting.Admin.
 */
class InfoViewModel @Inject constructor(
    userScales: UserScales,
    settingsManager: ISettingsManager,
    appContext: Context,
) : ViewModelBaseItems(userScales) {

    companion object {
        private const val TAG = "InfoViewModel"
    }

    /**
     * Addresses and package versions are read synchronously while the ViewModel is constructed.
     * Only the settings lookups run later, inside the coroutine.
     */
    init {

        // IPv4 addresses of all non-loopback interfaces, one per line
        val ips = NetworkInterface.getNetworkInterfaces().toList().fold(emptyList<InetAddress>()) { acc, networkInterface ->
            acc + networkInterface.inetAddresses.toList()
        }.filter { it.isLoopbackAddress.not() && it.hostAddress.contains(':').not() }
            .joinToString("\n") { it.hostAddress }

        val packageManager = appContext.packageManager
        // The pattern gives day.month.year, with two-digit day and month, in the default locale.
        val sdf = SimpleDateFormat("dd.MM.yyyy")

        // Any Throwable while reading the front package's version is caught, and the not_setup
        // text is shown in its place.
        val versionFront = try {
            val handler = HandlerVersion(packageManager, "ru.obmenia.scales.front")
            "${handler.getVersionName()}\n${sdf.format(handler.getVersionDate().time)}"
        } catch (_: Throwable) {
            appContext.getString(R.string.not_setup)
        }
        // This reads this service package's version in the same way as the front package.
        val handlerBack = HandlerVersion(packageManager, "ru.obmenia.scales.service")

        val versionBack = "${handlerBack.getVersionName()}\n${sdf.format(handlerBack.getVersionDate().time)}"

        // The settings are read inside this coroutine, so the screen gets its items only after all
        // of them have been read.
        viewModelScope.launch(Dispatchers.Main) {
            val model = settingsManager.getModelScales().modelName
            val serialNumber = settingsManager.get(SettingType.SERIAL_NUMBER)

            val listInfo = mutableListOf<ItemUI>(
                ItemTextView(
                    R.string.scales_model, currentValue = model, rule = RuleSetting.Admin
                ),
                ItemTextView(
                    R.string.serial_number, currentValue = serialNumber, rule = RuleSetting.Admin
                ),
                ItemTextView(
                    R.string.ip_addresses, currentValue = ips, rule = RuleSetting.Admin
                ),
                ItemTextView(
                    R.string.version_front_application, currentValue = versionFront, rule = RuleSetting.Admin
                ),
                ItemTextView(
                    R.string.version_back_application, currentValue = versionBack, rule = RuleSetting.Admin
                ),

                ItemTextView(
                    R.string.version_protocol_obmenia, currentValue = "0.17", rule = RuleSetting.Admin
                ),
                ItemTextView(
                    R.string.number_software_version, currentValue = "V1.3", rule = RuleSetting.Admin
                ),
                ItemTextView(
                    R.string.software_identification_name, currentValue = "E7d4", rule = RuleSetting.Admin
                ),

            )

            // The calibration count and the directory path are appended after the fixed
            // identification rows, so they appear below them.
            val calibrationsCount = settingsManager.getCalibrationsCount()
            listInfo += ItemTextView(
                R.string.calibrations_count, currentValue = calibrationsCount.toString(), rule = RuleSetting.Admin
            )
            listInfo += ItemTextView(
                R.string.app_directory_path, currentValue = Constants.APP_DIRECTORY_PATH, rule = RuleSetting.Admin
            )

            // This opens a file dialog on the USB flash path, limited to names ending in .apk. It
            // then picks between a normal install and a downgrade install.
            listInfo += SettingItemButtonAction(
                name = R.string.update_software, action = {
                    val dialog = it.context.let { context -> OpenFileDialog(context).useUsbFlashesForCurrentPath().setFilter("(.*)(\\.apk)") }
                    dialog.setOpenDialogListener { filePath ->
                        try {
                            // For example, "service-1.3.7-release.apk" captures "1.3.7". Names
                            // that do not match give an empty version, and the code stops with an
                            // error toast.
                            val versionRegex = Regex("service-([\\d\\.]+)-release\\.apk")
                            val versionService = filePath
                                .substringAfterLast("/")
                                .let { versionRegex.find(it) }
                                ?.groupValues
                                ?.get(1)
                                .orEmpty()

                            if (versionService.isBlank() || versionService.isEmpty()) {
                                appContext.toast(R.string.error_has_occurred)
                                return@setOpenDialogListener
                            }

                            // If versionName is null, it becomes "", which compareVersions reads
                            // as all zeros. Then any new version with a non-zero part counts as
                            // newer.
                            val installedVersion = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName.orEmpty()
                            // For example, installed "1.10.0" and file "1.9.2": the second parts
                            // compare as 9 against 10, so the result is negative and a downgrade
                            // is needed. A plain string comparison would order these the other
                            // way.
                            val needDowngrade = needDowngradeServiceApp(currentVersion = installedVersion, newVersion = versionService)
                            if (needDowngrade) {
                                // A lower version is installed with both the downgrade and
                                // deleteDatabase flags set. Equal or higher versions take the
                                // plain call.
                                appContext.installApk(filePath, downgrade = true, deleteDatabase = true)
                            } else {
                                appContext.installApk(filePath)
                            }
                        } catch (e: Throwable) {
                            // Errors are reported with a toast on the clicked view's context and
                            // are also logged.
                            it.context.toast(R.string.error_has_occurred)
                            LoggerApp.error(TAG, "error install ap", e)
                        }
                    }
                    dialog.show()
                }, rule = RuleSetting.Admin
            )

            listInfo += SettingItemButtonAction(
                name = R.string.downgrade_software, action = {
                    val dialog = it.context.let { context -> OpenFileDialog(context).useUsbFlashesForCurrentPath().setFilter("(.*)(\\.apk)") }
                    dialog.setOpenDialogListener { filePath ->
                        try {
                            // Unlike the update button, this one does not check the file name or
                            // version. It always installs with downgrade and database deletion.
                            appContext.installApk(filePath, downgrade = true, deleteDatabase = true)
                        } catch (e: Throwable) {
                            it.context.toast(R.string.error_has_occurred)
                            LoggerApp.error(TAG, "error install ap", e)
                        }
                    }
                    dialog.show()
                }, rule = RuleSetting.Admin
            )

            // The list is converted to an array and handed over once, after all rows and buttons
            // are added.
            setItems(listInfo.toTypedArray())
        }
    }

    // Compares dot-separated numeric versions; missing or non-numeric parts count as 0
    private fun compareVersions(v1: String, v2: String): Int {
        val v1Parts = v1.split(".")
        val v2Parts = v2.split(".")
        val maxLen = maxOf(v1Parts.size, v2Parts.size)

        for (i in 0 until maxLen) {
            val v1Num = v1Parts.getOrNull(i)?.toIntOrNull() ?: 0
            val v2Num = v2Parts.getOrNull(i)?.toIntOrNull() ?: 0
            // This returns the difference of the first unequal parts, so only the sign matters.
            // For example, "1.2" against "1.2.0" gives 0, because the missing third part counts as
            // 0.
            if (v1Num != v2Num) return v1Num - v2Num
        }
        return 0
    }

    /**
     * This is true only when newVersion is strictly lower. An equal version returns false and is
     * installed normally.
     */
    fun needDowngradeServiceApp(currentVersion: String, newVersion: String) = compareVersions(newVersion, currentVersion) < 0
}
