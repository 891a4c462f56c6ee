/*
 * Collects the fixed strings and numbers shared across the scales apps: request addresses under
 * one custom scheme, intent actions and extras, package and component names of companion apps,
 * file and folder names, and connection limits. Const values are inlined where they are used. The
 * plain vals are computed when the object is first touched, so the first read of any of them also
 * resolves external storage. All storage folders hang off APP_DIRECTORY_PATH, and the few runtime
 * values at the end read the OS build and the kernel.
 */
package ru.obmenia.scales.common

import android.os.Build
import android.os.Environment
import android.util.Log

object Constants {
    /**
     * Base of every request address below; the templates join at compile time, so the readiness
     * address is this base followed by "/scales/readiness-status".
     */
    const val API_BASE = "app://obmenia.ru"

    const val DEBUG = "debug"
    const val RELEASE = "release"

    const val PARAM_PASSWORD = "password"
    const val PARAM_FILTER = "filter"

    const val API_PATH_READINESS_STATUS = "$API_BASE/scales/readiness-status"

    const val API_PATH_SCALES_INFORMATION = "$API_BASE/scales/scales_information"
    const val SET_ZERO_URL = "$API_BASE/scales/set-zero"
    const val SET_TARE_URL = "$API_BASE/scales/weighing/set-tare"
    const val PRINT_HEAD_TEST = "$API_BASE/scales/feedPage"
    const val TEST_PRINT_HEAD_URL = "$API_BASE/scales/testprint"

    const val EXTRA_PERMISSION_KIND = "permission_kind"
    const val EXTRA_PERMISSION_KINDS = "permission_kinds"
    const val EXTRA_PACKAGE_NAME = "package_name"
    const val EXTRA_IS_GRANTED = "is_granted"

    /**
     * Compared, whole and exactly, against the kernel's os.version string by
     * isRndisSupportedDevice.
     */
    const val RNDIS_SUPPORTED_KERNEL_DATE = "Mon Mar 2 14:09:54 CST 2026"

    const val ALARM_ACTION_REBOOT_SCALES = "ru.obmenia.ALARM_ACTION_REBOOT_SCALES"
    const val ACTION_REBOOT_SCALES = "ru.obmenia.ACTION_REBOOT_SCALES"
    const val ACTION_CANCEL_REBOOT_SCALES = "ru.obmenia.ACTION_CANCEL_REBOOT_SCALES"
    const val ACTION_SETTINGS = "ru.obmenia.scales.service.SETTINGS"
    const val ACTION_UPDATE_SPECIAL_PERMISSION_STATE = "ru.obmenia.scales.action.UPDATE_SPECIAL_PERMISSION_STATE"
    const val ACTION_REPORT_SPECIAL_PERMISSIONS = "ru.obmenia.scales.action.REPORT_SPECIAL_PERMISSIONS"

    const val BACK_PACKAGE = "ru.obmenia.scales.service"
    const val BACK_LAUNCH_ACTIVITY = "$BACK_PACKAGE.ui.launch.LaunchServiceActivity"

    const val BACK_SERVICE_NAME = "$BACK_PACKAGE.main.BackgroundService"

    const val APP_SCALES_SERVICE = "ru.obmenia.scales.app.service.BoundService"

    const val FRONT_PACKAGE = "ru.obmenia.scales.front"
    const val FRONT_ACTIVITY_LAUNCHER = "ru.obmenia.scales.ui.LaunchActivity"
    const val FRONT_ACTIVITY_SINGLE = "ru.obmenia.scales.ui.SingleActivity"

    const val SCALES_LAUNCHER_PACKAGE =  "ru.obmenia.scales.launcher"
    const val SCALES_LAUNCHER_ACTIVITY = "$SCALES_LAUNCHER_PACKAGE.ui.SplashActivity"
    const val SCALES_LAUNCHER_EMPTY_ACTIVITY = "$SCALES_LAUNCHER_PACKAGE.ui.EmptyActivity"

    const val APP_ADB_PACKAGE = "ru.obmenia.appadb"
    const val APP_VNC_SERVICE = "ru.obmenia.appvnc.BoundService"
    const val APP_DIRECTORY_NAME = "ObmeniaScales"
    const val APP_DIRECTORY_FONTS_NAME = "Fonts"
    const val APP_DIRECTORY_ADVERTISEMENTS_NAME = "Advertisements"
    const val APP_DIRECTORY_SCENARIOS_NAME = "Scenarios"

    const val STYLES_JSON = "styles.json"
    const val THEME_JSON = "theme.json"
    const val NATIVE_SERVICE_FILE_PATH = "nativeservice"
    const val NATIVE_SERVICE_FILE_NAME: String = "rest-api"

    const val MONITORING_UPLOAD_PATH: String = "ObmeniaMonitoring/PrintingAndroidScale"

    const val MAX_STANDARD_LABEL_TEMPLATE_ID = 10
    /**
     * Evaluates to 10 + 93 = 103 and follows any change to MAX_STANDARD_LABEL_TEMPLATE_ID.
     */
    const val LIMIT_ON_ADDING_LABEL_TEMPLATE = MAX_STANDARD_LABEL_TEMPLATE_ID + 93

    const val NUMBER_SOFTWARE_VERSION = "V1.3"
    const val SOFTWARE_IDENTIFICATION_NAME = "E7d4"

    const val OBMENIA_PROTOCOL_VERSION = "0.17"

    const val MOBILE_1C_PACKAGE = "com.e1c.mobile"
    const val MOBILE_1C_CLIENT_PACKAGE = "com.e1c.mobile.client"
    const val MOBILE_1C_STANDALONE_PACKAGE = "com.e1c.mobile.standalone"

    const val ANYDESC_PACKAGE: String = "com.anydesk.anydeskandroid"
    const val ANYDESC_AOSP_PACKAGE: String = "com.anydesk.adcontrol.aosp"
    const val APP_SSH_PACKAGE: String = "ru.obmenia.appssh"
    const val APP_SNMP_PACKAGE: String = "ru.obmenia.appsnmp"
    const val APP_FTP_PACKAGE: String = "ru.obmenia.appftp"
    const val APP_DROID_VNC_NG_PACKAGE = "ru.obmenia.appvnc"
    const val APP_XQ_VNC_PACKAGE = "com.xiaoquan.android.vncserver"
    const val APP_ROTATION_WATCHER_PACKAGE = "jp.co.cyberagent.stf.rotationwatcher"
    const val APP_SSH_SERVICE: String = "ru.obmenia.appssh.BoundService"
    const val APP_SNMP_SERVICE: String = "ru.obmenia.appsnmp.BoundService"
    const val APP_FTP_SERVICE: String = "ru.obmenia.appftp.BoundService"
    const val APP_ADB_SERVICE: String = "ru.obmenia.appadb.BoundService"
    /**
     * Built once at object initialization; it is a val rather than a const because a list cannot
     * be a compile-time constant.
     */
    val SUPPORTED_APPS: List<String> = listOf(
        FRONT_PACKAGE,
        MOBILE_1C_PACKAGE,
        MOBILE_1C_CLIENT_PACKAGE,
        MOBILE_1C_STANDALONE_PACKAGE,
        ANYDESC_PACKAGE,
        ANYDESC_AOSP_PACKAGE
    )

    const val HOME_SCREEN_NAME_FILE = "home.json"
    const val OBMENIA_VISION_AI_FILE_NAME = "ObmeniaVisionAI"

    const val USB_CAMERA_SETTING = "USB_CAMERA_SETTING"
    const val VISION_AI_REST_API_V2_SETTING = "VISION_AI_REST_API_V2"

    const val SETTINGS_FILE_NAME = "settings.json"
    const val DEVICE_INFO_CONFIG_FILE_NAME: String = "ms_device_info.txt"
    val APP_BACKUP_FOLDER_NAME: String = "Backup"
    val APP_INNER_BACKUP_FOLDER_NAME: String = "BackupCache"
    val EXTENSION_OF_BACKUP: String = "zip"

    const val MAX_NUMBER_OF_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE = 300
    const val DELAY_BETWEEN_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE = 1000L
    /**
     * Total wait in milliseconds: 300 attempts × 1000 ms + 1000 ms = 301000 ms, a Long because the
     * Int count is multiplied by a Long delay.
     */
    const val SERVICE_CONNECTION_TIMEOUT = MAX_NUMBER_OF_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE *
            DELAY_BETWEEN_ATTEMPTS_TO_CONNECT_TO_THE_SERVICE + 1000L

    /**
     * Computed on first read and cached. From Android 11 (API R) on it reads the external storage
     * root directly, while older releases go through PUBLIC_DIRECTORY_PATH and its fallback.
     */
    val APP_DIRECTORY_PATH: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "${Environment.getExternalStorageDirectory()}/$APP_DIRECTORY_NAME"
        } else {
            "${PUBLIC_DIRECTORY_PATH}/$APP_DIRECTORY_NAME"
        }
    }

    /**
     * Must stay declared above the path vals below. They read APP_DIRECTORY_PATH during object
     * initialization, and on older releases that reaches this delegate, which would not yet exist
     * if it were declared after them. A fixed folder is used when the storage root is null.
     */
    private val PUBLIC_DIRECTORY_PATH: String by lazy {
        Environment.getExternalStorageDirectory()?.toString()
            ?: "/storage/walletData"
    }

    /**
     * Each of these is fixed once, when the object initializes, from the app folder; the log file,
     * for example, is the app folder plus "/Logs/Scales.log".
     */
    val PRODUCTS_PATH: String = "$APP_DIRECTORY_PATH/Products"
    val OBMENIA_SCALES_CACHE_PATH: String = "$APP_DIRECTORY_PATH/Cache"
    val APP_FONTS_PATH = "$APP_DIRECTORY_PATH/$APP_DIRECTORY_FONTS_NAME"
    val APP_ADVERTISEMENTS_FILES_PATH = "$APP_DIRECTORY_PATH/$APP_DIRECTORY_ADVERTISEMENTS_NAME"
    val APP_SCREENSAVER_FILES_PATH = "$APP_DIRECTORY_PATH/Screensaver"
    val APP_SCENARIOS_PATH = "$APP_DIRECTORY_PATH/$APP_DIRECTORY_SCENARIOS_NAME"
    val APP_DIRECTORY_LOG_PATH = "$APP_DIRECTORY_PATH/Logs"
    val APP_DATASET_PATH = "$APP_DIRECTORY_PATH/Dataset"
    val OBMENIA_VISION_AI_FILES_PATH = "$APP_DIRECTORY_PATH/$OBMENIA_VISION_AI_FILE_NAME"
    val APP_LOG_FILE_PATH: String = "$APP_DIRECTORY_LOG_PATH/Scales.log"
    val LOGS_FOLDER_NAME: String = "Logs"

    /**
     * Read once from the JVM's os.version property. It becomes empty when the property is absent,
     * and an empty value never matches the supported kernel string.
     */
    val kernelVersion: String by lazy {
        System.getProperty("os.version") ?: ""
    }

    /**
     * True only on an exact match, so any other kernel build string or an empty version gives
     * false; cached after the first read.
     */
    val isRndisSupportedDevice: Boolean by lazy {
        kernelVersion == RNDIS_SUPPORTED_KERNEL_DATE
    }

    /**
     * A getter, so it is re-evaluated on every read: only API 23 (M) exactly gives /system, and
     * every other level returns the app folder.
     */
    val PATH_TO_DEVICE_INFO_FOLDER: String
        get() = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            "/system"
        } else {
            // On those other levels this warning is logged again on each read.
            Log.w("AndroidConstants"
                , "You need to change the system settings storage folder.!"
            )
            "$APP_DIRECTORY_PATH"
        }

}
