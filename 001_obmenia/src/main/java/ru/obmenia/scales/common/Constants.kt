/*
 * Holds shared constants: folder paths under the device's external storage root, file names,
 * package and component names of related apps, and limits for connecting to a service. The path
 * values are built from one another when the object is first used, starting from the storage root
 * and the app folder name. Changing a base name therefore moves every path built from it.
 */
package ru.obmenia.scales.common

import android.os.Environment

object Constants {

    /**
     * Read once, when the object is initialized, so every path below stays fixed for the life of
     * the process.
     */
    private val PUBLIC_DIRECTORY_PATH = Environment.getExternalStorageDirectory().absolutePath

    /**
     * These names feed the paths below, so renaming one renames the folder on disk.
     */
    const val APP_DIRECTORY_NAME = "ObmeniaScales"
    const val APP_DIRECTORY_FONTS_NAME = "Fonts"
    const val APP_DIRECTORY_ADVERTISEMENTS_NAME = "Advertisements"
    const val APP_DIRECTORY_SCENARIOS_NAME = "Scenarios"

    /**
     * This gives "<external storage root>/ObmeniaScales", the parent of every path below.
     */
    val APP_DIRECTORY_PATH = "${PUBLIC_DIRECTORY_PATH}/${APP_DIRECTORY_NAME}"

    const val HOME_SCREEN_NAME_FILE = "home.json"
    const val STYLES_JSON = "styles.json"

    /**
     * Plain vals rather than consts, and only names: no path is built from them here.
     */
    val APP_BACKUP_FOLDER_NAME = "Backup"
    val APP_INNER_BACKUP_FOLDER_NAME = "BackupCache"
    val LOGS_FOLDER_NAME = "Logs"
    val EXTENSION_OF_BACKUP = "zip"

    /**
     * Accessory addressing paths
     * */
    val PRODUCTS_PATH = "$APP_DIRECTORY_PATH/Products"
    val OBMENIA_SCALES_CACHE_PATH = "$APP_DIRECTORY_PATH/Cache"

    /**
     * Each path has the form "<root>/ObmeniaScales/<folder>".
     */
    val APP_FONTS_PATH = "$APP_DIRECTORY_PATH/${APP_DIRECTORY_FONTS_NAME}"
    val APP_ADVERTISEMENTS_FILES_PATH = "$APP_DIRECTORY_PATH/${APP_DIRECTORY_ADVERTISEMENTS_NAME}"
    val APP_SCREENSAVER_FILES_PATH = "$APP_DIRECTORY_PATH/Screensaver"
    val APP_SCENARIOS_PATH = "$APP_DIRECTORY_PATH/${APP_DIRECTORY_SCENARIOS_NAME}"
    val APP_DIRECTORY_LOG_PATH = "$APP_DIRECTORY_PATH/Logs"
    const val SETTINGS_FILE_NAME = "settings.json"
    val APP_DATASET_PATH = "$APP_DIRECTORY_PATH/Dataset"
    /**
     * Nested one level deeper, giving "<root>/ObmeniaScales/Logs/Scales.log".
     */
    val APP_LOG_FILE_PATH = "$APP_DIRECTORY_LOG_PATH/Scales.log"


    const val USB_CAMERA_SETTING = "USB_CAMERA_SETTING"

    /**
     * Supported application packages
     */
    val SUPPORTED_APPS = listOf("ru.obmenia.scales.front","com.e1c.mobile", "com.e1c.mobile.client", "com.e1c.mobile.standalone", "com.anydesk.anydeskandroid", "com.anydesk.adcontrol.aosp")

    const val OBMENIA_PROTOCOL_VERSION = "0.16"
    const val NUMBER_SOFTWARE_VERSION = "V1.3"
    const val SOFTWARE_IDENTIFICATION_NAME = "E7d4"
    const val PATH_TO_DEVICE_INFO_FOLDER = "/system"
    const val DEVICE_INFO_CONFIG_FILE_NAME = "ms_device_info.txt"

    const val DEBUG = "debug"
    const val RELEASE = "release"

    const val API_BASE = "app://obmenia.ru"
    const val PARAM_FILTER = "filter"
    const val PARAM_PASSWORD = "password"

    const val ACTION_SETTINGS = "ru.obmenia.scales.service.SETTINGS"

    const val APP_SCALES_SERVICE = "ru.obmenia.scales.app.service.BoundService"

    const val APP_FTP_PACKAGE = "ru.obmenia.appftp"
    const val APP_FTP_SERVICE = "ru.obmenia.appftp.BoundService"

    const val APP_SSH_PACKAGE = "ru.obmenia.appssh"
    const val APP_SSH_SERVICE = "ru.obmenia.appssh.BoundService"

    const val APP_ADB_PACKAGE = "ru.obmenia.appadb"
    const val APP_ADB_SERVICE = "ru.obmenia.appadb.BoundService"

    const val APP_SNMP_PACKAGE = "ru.obmenia.appsnmp"
    const val APP_SNMP_SERVICE = "ru.obmenia.appsnmp.BoundService"

    const val APP_XQ_VNC_PACKAGE = "com.xiaoquan.android.vncserver"
    const val ANYDESC_PACKAGE = "com.anydesk.anydeskandroid"
    const val ANYDESC_AOSP_PACKAGE = "com.anydesk.adcontrol.aosp"
    const val APP_ROTATION_WATCHER_PACKAGE = "jp.co.cyberagent.stf.rotationwatcher"

    /**
     * Component class names need not start with their package: FRONT_ACTIVITY_LAUNCHER is under
     * "ru.obmenia.scales.ui", not under FRONT_PACKAGE.
     */
    const val BACK_PACKAGE = "ru.obmenia.scales.service"
    const val BACK_LAUNCH_ACTIVITY = "ru.obmenia.scales.service.ui.launch.LaunchServiceActivity"
    const val BACK_SERVICE_NAME = "ru.obmenia.scales.service.main.BackgroundService"

    const val SCALES_LAUNCHER_PACKAGE = "ru.obmenia.scales.launcher"
    const val SCALES_LAUNCHER_ACTIVITY =
        "ru.obmenia.scales.launcher.ui.SplashActivity"

    const val FRONT_PACKAGE = "ru.obmenia.scales.front"
    const val FRONT_ACTIVITY_LAUNCHER = "ru.obmenia.scales.ui.LaunchActivity"
    const val FRONT_ACTIVITY_SINGLE = "ru.obmenia.scales.ui.SingleActivity"

    const val MOBILE_1C_PACKAGE = "com.e1c.mobile"
    const val MOBILE_1C_STANDALONE_PACKAGE = "com.e1c.mobile.standalone"
    const val MOBILE_1C_CLIENT_PACKAGE = "com.e1c.mobile.client"

    /**
     * For scale, 40 attempts with 3000 between them add up to 120000, just under this 121000
     * limit.
     */
    const val SERVICE_CONNECTION_TIMEOUT = 121_000L
    const val DELAY_BETWEEN_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE = 3000L
    const val MAX_NUMBER_OF_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE = 40

}
