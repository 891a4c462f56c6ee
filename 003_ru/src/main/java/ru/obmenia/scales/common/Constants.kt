/*
 * Collects fixed strings shared across the app: storage folder paths built under one app
 * directory, plain folder and file names, package, service and activity class names of related
 * apps, an intent action, parameter keys and service-connection tuning. The derived paths cannot
 * be const because they depend on external storage at runtime, while const values are inlined into
 * callers at compile time. The connection numbers fit together: 40 × 3000 ms of delays give 120000
 * ms, just under the 121000 ms timeout.
 */
package ru.obmenia.scales.common

import android.os.Environment

import kotlin.collections.listOf

object Constants {

    /**
     * Read once when Constants is first accessed, so every path below stays fixed for the rest of
     * the process.
     */
    private val PUBLIC_DIRECTORY_PATH: String = Environment.getExternalStorageDirectory().absolutePath
    const val APP_DIRECTORY_NAME = "ObmeniaScales"
    /**
     * Example: root R gives R/ObmeniaScales, and the log file is R/ObmeniaScales/Logs/Scales.log.
     */
    val APP_DIRECTORY_PATH = PUBLIC_DIRECTORY_PATH + "/" + APP_DIRECTORY_NAME
    val PRODUCTS_PATH = APP_DIRECTORY_PATH + "/Products"
    val OBMENIA_SCALES_CACHE_PATH = APP_DIRECTORY_PATH + "/Cache"
    val APP_SCENARIOS_PATH = APP_DIRECTORY_PATH + "/Scenarios"
    val APP_DIRECTORY_LOG_PATH = APP_DIRECTORY_PATH + "/Logs"
    val APP_DATASET_PATH = APP_DIRECTORY_PATH + "/Dataset"
    val APP_LOG_FILE_PATH = "$APP_DIRECTORY_LOG_PATH/Scales.log"

    /**
     * These three are a bare folder name, another bare folder name and an extension without a dot,
     * not paths under APP_DIRECTORY_PATH.
     */
    val APP_BACKUP_FOLDER_NAME = "Backup"
    val APP_INNER_BACKUP_FOLDER_NAME = "BackupCache"
    val EXTENSION_OF_BACKUP = "zip"

    /**
     * Both folder names repeat the last segment of APP_DIRECTORY_LOG_PATH and APP_SCENARIOS_PATH;
     * change them together or they diverge.
     */
    val LOGS_FOLDER_NAME = "Logs"
    const val APP_DIRECTORY_SCENARIOS_NAME = "Scenarios"

    const val STYLES_JSON = "styles.json"

    const val APP_SCALES_SERVICE = "ru.obmenia.scales.app.service.BoundService"
    const val API_BASE = "app://vendor.example"
    const val OBMENIA_PROTOCOL_VERSION = "0.16"
    /**
     * Each *_SERVICE below is a class name inside the *_PACKAGE declared beside it.
     */
    const val APP_SNMP_SERVICE = "ru.obmenia.appsnmp.BoundService"
    const val APP_SNMP_PACKAGE = "ru.obmenia.appsnmp"

    const val APP_SSH_SERVICE = "ru.obmenia.appssh.BoundService"
    const val APP_SSH_PACKAGE = "ru.obmenia.appssh"

    const val APP_ADB_SERVICE = "ru.obmenia.appadb.BoundService"
    const val APP_ADB_PACKAGE = "ru.obmenia.appadb"

    const val APP_FTP_SERVICE = "ru.obmenia.appftp.BoundService"
    const val APP_FTP_PACKAGE = "ru.obmenia.appftp"

    const val USB_CAMERA_SETTING = "USB_CAMERA_SETTING"

    const val RELEASE = "release"

    const val PARAM_FILTER = "filter"
    const val PARAM_PASSWORD = "password"

    const val FRONT_PACKAGE = "ru.obmenia.scales.front"
    const val SCALES_LAUNCHER_ACTIVITY = "ru.obmenia.scales.launcher.ui.SplashActivity"
    const val SCALES_LAUNCHER_PACKAGE = "ru.obmenia.scales.launcher"
    const val MOBILE_1C_PACKAGE = "com.e1c.mobile"
    const val MOBILE_1C_CLIENT_PACKAGE = "com.e1c.mobile.client"
    const val MOBILE_1C_STANDALONE_PACKAGE = "com.e1c.mobile.standalone"
    const val ANYDESC_PACKAGE = "com.anydesk.anydeskandroid"
    const val ANYDESC_AOSP_PACKAGE = "com.anydesk.adcontrol.aosp"
    const val APP_ROTATION_WATCHER_PACKAGE = "jp.co.cyberagent.stf.rotationwatcher"
    /**
     * The front activity classes sit under ru.obmenia.scales.ui, not under FRONT_PACKAGE.
     */
    const val FRONT_ACTIVITY_LAUNCHER = "ru.obmenia.scales.ui.LaunchActivity"
    const val FRONT_ACTIVITY_SINGLE = "ru.obmenia.scales.ui.SingleActivity"
    const val APP_XQ_VNC_PACKAGE = "com.xiaoquan.android.vncserver"

    /**
     * A folder and a bare file name, not joined here.
     */
    const val PATH_TO_DEVICE_INFO_FOLDER = "/system"
    const val DEVICE_INFO_CONFIG_FILE_NAME = "ms_device_info.txt"
    const val HOME_SCREEN_NAME_FILE = "home.json"

    val SETTINGS_FILE_NAME = "settings.json"

    const val ACTION_SETTINGS = "ru.obmenia.scales.service.SETTINGS"

    /**
     * Six packages, built once at initialization; the launcher, rotation watcher and VNC packages
     * are not in the list.
     */
    val SUPPORTED_APPS = listOf(
        FRONT_PACKAGE, MOBILE_1C_PACKAGE, MOBILE_1C_CLIENT_PACKAGE, MOBILE_1C_STANDALONE_PACKAGE, ANYDESC_PACKAGE, ANYDESC_AOSP_PACKAGE
    )

    /**
     * самосвязть с сервисом
     */

    //время ожидания ответа при попытке подключению к сервису
    const val SERVICE_CONNECTION_TIMEOUT = 121000L

    //задержка между попытками подключения к сервису
    const val DELAY_BETWEEN_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE = 3000L

    //количество попыток подключения к сервису
    const val MAX_NUMBER_OF_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE = 40


    /**
     * Информация об этом приложения
     */
    const val SOFTWARE_IDENTIFICATION_NAME = "E7d4"
    const val NUMBER_SOFTWARE_VERSION = "V1.3"

    /**
     * The BACK_ names point at the package ru.obmenia.scales.service, not at FRONT_PACKAGE.
     */
    const val BACK_LAUNCH_ACTIVITY = "ru.obmenia.scales.service.ui.launch.LaunchServiceActivity"
    const val BACK_PACKAGE = "ru.obmenia.scales.service"
    const val BACK_SERVICE_NAME = "ru.obmenia.scales.service.main.BackgroundService"
}
