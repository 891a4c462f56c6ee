/*
 * Defines every configurable scales setting as an enum entry that carries a numeric code, a
 * default value and the RuleSetting level attached to it. All defaults are strings. Some are plain
 * scalars such as "true", "5000" or a format pattern, and others are whole JSON objects or arrays
 * written as raw strings. A few defaults are built by string templates from other constants
 * (PrefixBarcodeType, Constants.APP_DIRECTORY_PATH, RuleSetting names), and these are evaluated
 * once, when the enum class is initialized. Each code appears only once in this list, but codes
 * are not declared in ascending order, so ordinal and code cannot be used interchangeably.
 */
package ru.obmenia.scales.database.model.enums

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.RuleSetting

/**
 * code is the numeric key of the setting and default is its initial text. ruleSetting falls back
 * to RuleSetting.Admin, so an entry that omits it, such as DATE_FORMAT, ends up with the same
 * level as one that passes RuleSetting.Admin explicitly, such as COST_ROUNDING.
 */
enum class SettingType(val code: Int, val default: String, val ruleSetting: RuleSetting = RuleSetting.Admin) {
    /**
     * The default is a JSON object rather than a single value, so anything reading this setting
     * has to parse it; timeAutoSync is a JSON boolean, not a quoted string.
     */
    SYSTEM_DATE_SETTING(1, """{"timezone": "Europe/Moscow", "timeAutoSync": true}"""),
    DATE_FORMAT(3, "dd.MM.yy"),
    TIME_FORMAT(4, "HH:mm:ss"),
    /**
     * Holds a JSON array of barcode structures, each with a number, a template made of @{...}
     * fields and a type. The entries are numbered 1, 6 and 7, so the number is an identifier and
     * not an array position.
     */
    BARCODE_STRUCTURE(5, """[{"number":1,"structure":"@{PREFIX:2}@{CODE:5}@{QUANTITY:5}@{CHECKSUM:<EAN_13>}","type":8},{"number":6,"structure":"@{TEXT:<23>}@{CODE:5}@{TOTAL_WEIGHT_OR_QUANTITY:5}@{CHECKSUM:<EAN_13>}","type":8},{"number":7,"structure":"@{CART_PRODUCTS:<;>}","type":12}]"""),
    /**
     * The default is the decimal text of PrefixBarcodeType.PRODUCT_TYPE.code, taken when this enum
     * is initialized, so changing that code also changes this default.
     */
    PREFIX_BARCODE_TYPE(6, "${ru.obmenia.scales.database.model.enums.PrefixBarcodeType.PRODUCT_TYPE.code}"),
    PREFIX_BARCODE_FOR_WEIGHT_PRODUCT(7, "1"),
    PREFIX_BARCODE_FOR_PIECE_PRODUCT(8, "1"),
    PREFIX_BARCODE_FOR_RESULT_LABEL(9, "1"),
    /**
     * One of five entries tagged RuleSetting.Manufacturer; the others are MODEL_SCALES,
     * CALIBRATIONS_COUNT, PASSWORDS and SYSTEM_WIFI.
     */
    SERIAL_NUMBER(10, "000000", RuleSetting.Manufacturer),
    LANGUAGE(11, "0"),
    NAME_SHOP(15, "Назв. магазина"),
    NUMBER_SCALES(16, "1"),
    NUMBER_ORGANIZATION_GS1(17, "1"),
    DEFAULT_TEMPLATE_ID(19, "1"),
    SCENARIO_PATH(20, "obmenia"),
    MODEL_SCALES(21, "1", RuleSetting.Manufacturer),
    PREFIX_BARCODE_GS1(22, "11"),
    CALIBRATIONS_COUNT(23, "0", RuleSetting.Manufacturer),
    SHOP_ADDRESS(24, "Адрес магазина"),
    LABEL_CURRENCY_DESIGNATION(25, "₽", RuleSetting.Admin),
    USE_GTIN_FROM_MARKING_CODE(26, "false", RuleSetting.Admin),
    PRIORITY_OF_IMAGE_EXTENSION(27, "jpg/jpeg/png/bmp", RuleSetting.Admin),
    TOTAL_LABEL_TEMPLATE_ID(29, "101"),
    FONT_PATH(30, "ArameMono.ttf"),
    CACHING_ENABLE(31, "true", RuleSetting.Admin),
    CACHING_DENSITY(32, "200", RuleSetting.Admin),
    PRODUCT_IN_TOP_BARCODE_VALUE(33, "60000", RuleSetting.Admin),
    PRODUCT_NOT_IN_TOP_BARCODE_VALUE(34, "60011", RuleSetting.Admin),
    IN_TOP_N_VALUE(35, "5", RuleSetting.Admin),
    RECOGNITION_NOT_USED_BARCODE_VALUE(36, "60012", RuleSetting.Admin),
    RECOGNITION_ERROR_BARCODE_VALUE(37, "60013", RuleSetting.Admin),
    // 38, 39 - настройки системы мониторинга
    MONITORING_ON(38, "false", RuleSetting.Service),
    /**
     * trimIndent is not called, so the raw string keeps its line breaks and indentation. This
     * default starts with a newline and spaces, and any parser of it must accept surrounding
     * whitespace; the same holds for the other indented multi-line defaults.
     */
    MONITORING_SETTINGS(39, """
            {
              "type":"OBMENIA_MONITORING",
              "connectionSettings": {
                "address": "https://monitoring-demo.softvendor.example/"
              }
            }""", RuleSetting.Service),
    CART_TOTAL_LABEL_TEMPLATE_ID(40, "102"),
    /**
     * The default 1 equals the number of the first structure in BARCODE_STRUCTURE's default, and
     * so do HID_BARCODE_STRUCTURE and the barcodeStructureNumber inside HID_MODE_SETTINGS.
     */
    CART_ITEM_BARCODE_STRUCTURE_NUMBER(41, "1"),
    CART_LABEL_TEMPLATE_ID(42, "103"),
    CONSIDER_PRODUCT_SELECTION_SOURCE_RECOGNITION_FLAG(43, "false"),
    USE_PINYIN(44, "false"),
    /**
     * The default is an empty string here and in the other blank entries.
     */
    FILES_STORAGE_SERVER_LOGIN(45, "", RuleSetting.Service),
    FILES_STORAGE_SERVER_PASSWORD(46, "", RuleSetting.Service),
    MONITORING_CALLBACKS_ON(47, "true", RuleSetting.Service),
    FILES_STORAGE_SERVER_ENDPOINT(48, "https://files.scales-vendor.example", RuleSetting.Service),
    FILES_STORAGE_SERVER_BUCKET(49, "", RuleSetting.Service),
    TYPE_OF_INTERACTION_WITH_DATA(50, "NATIVE_LIB", RuleSetting.Admin),
    COST_ROUNDING(51, "false", RuleSetting.Admin),
    COST_ROUNDING_UP_THRESHOLD(52, "50", RuleSetting.Admin),
    AUTO_RESET_TARE(53, "false"),
    MONITORING_DEVICE_AUTO_SELECT(54, "true", RuleSetting.Service),
    FILE_DATA_TRANSFER_ON(55, "false", RuleSetting.Admin),
    /**
     * Codes jump from 55 to 500 here and leave further gaps later, so a lookup by code cannot
     * treat the code as an index into values().
     */
    LABEL_TEXT_LINE_SPACING_MULTIPLIER(500, "0.0", RuleSetting.Admin),
    /**
     * Each tag object pairs a name with a lineSpacingMultiplier and a numeric fontStyle. The
     * string also ends with a newline and indentation after the closing bracket.
     */
    LABEL_TEXT_TAGS(501, """
        [
            {
                "name": "H1",
                "lineSpacingMultiplier": 0.5,
                "fontStyle": 1
            },
            {
                "name": "H2",
                "lineSpacingMultiplier": 0.5,
                "fontStyle": 2
            }
        ]
    """, RuleSetting.Admin),
    LABEL_OFFSET_X(502, "0"),
    LABEL_OFFSET_Y(503, "0"),
    LABEL_HEIGHT_ERROR(504, "0"),
    LABEL_ROTATION_DEGREE(505, "0"),
    /**
     * Unlike the other multi-line defaults, this one starts directly with the brace and has no
     * leading whitespace. It omits ruleSetting, so it gets RuleSetting.Admin.
     */
    LABEL_TEXT_LOCALE_TYPE(506, """{
    "dynamicTextLocaleType": "SYSTEM_LOCALE",
    "localeType": "SYSTEM_LOCALE"
}"""),
    PRINTER_SETTINGS(508, """
            {
              "connectionSettings": {
                "path": "/dev/spidev2.0",
                "connectionType": 1
              },
              "printerSettings": {
                "density": "DENSITY_0",
                "paperPeel": "PAPER_PEEL_0",
                "printerMode": "PRINT_MODE_PRE_FEED",
                "speed": "SPEED_80",
                "typeMelreLixPrinter": "bls/448/181/55",
                "type": 1
              }
            }""", RuleSetting.Service),
    PRINTER_ON(509, "true", RuleSetting.Service),
    AUTO_PRINT_LABEL_BY_TIMEOUT(510, "0", RuleSetting.Admin),
    PRINTER_HEAD_SENSOR_LENGTH(511, "", RuleSetting.Service),
    PRINTER_PAPER_ADJUST(512, "", RuleSetting.Service),
    KEEP_PRINT_DIALOG_OPEN_WHILE_WEIGHING_PLATFORM_IS_NOT_EMPTY(530, "false", RuleSetting.Admin),
    HID_MODE_ON(550, "false", RuleSetting.Service),
    HID_MODE_SETTINGS(551, """
            {
              "connectionSettings": {
                "productId": "8963",
                "vendorId": "1659",
                "baudrate": "9600",
                "connectionType": 3
              },
              "hardwareHidModeSettings": {
                "barcodeStructureNumber": "1"
              }
            }""", RuleSetting.Service),
    LIGHTS_ON(552, "false", RuleSetting.Service),
    LIGHTS_SETTINGS(553, """
            {
              "connectionSettings": {
                "productId": "29987",
                "vendorId": "6790",
                "baudrate": "115200",
                "connectionType": 3
              }
            }""", RuleSetting.Service),
    HID_BARCODE_STRUCTURE(554, "1", RuleSetting.Admin),
    AUTO_TRANSFER_TYPE(559, "1"),
    // Мониторинг состояния
    WATCHER_PRINTER_STATE(560, "true"),
    WATCHER_NO_PAPER(561, "true"),
    WATCHER_SCALE_STATE(562, "true"),
    WATCHER_LIGHT_STATE(563, "true"),
    WATCHER_XQ_VNC_SERVER_STATE(564, "true", RuleSetting.Service),
    WATCHER_FTP_SERVER_STATE(565, "true", RuleSetting.Service),
    WATCHER_NATIVE_MEMORY(566, "true"),
    // Время запроса состояния устройств
    TRAFFIC_LIGHT_WAITING_INTERVAL(570, "10000"),
    WAITING_INTERVAL_FOR_SCALES(571, "5000"),
    WAITING_INTERVAL_FOR_VNC(572, "10000", RuleSetting.Service),
    WAITING_INTERVAL_FOR_PRINTER(573, "5000"),
    WAITING_INTERVAL_FOR_PRINTER_OUT_OF_PAPER(574, "3000"),
    WAITING_INTERVAL_FOR_FTP(575, "10000", RuleSetting.Service),
    /**
     * Codes 556 and 557 are declared after 575, so the order of values() and of ordinal differs
     * from the order of codes; output sorted by code needs an explicit sort.
     */
    CUSTOMER_DISPLAY_ON(556, "false", RuleSetting.Service),
    CUSTOMER_DISPLAY_SETTINGS(557, """
            {
              "connectionSettings": {
                "productId": "9123",
                "vendorId": "1659",
                "baudrate": "9600",
                "connectionType": 3
              },
              "customerDisplaySettings":{
                "topLineBackgroundColor": "#d60909",
                "topLineText": " VENDOR",
                "topLineFontColor": "#ffffff",
                "runningLineBackgroundColor": "#ffffff",
                "runningLineText": "Дисплей покупателя",
                "runningLineFontColor": "#000000",
                "centralDefaultText": "  Добро пожаловать",
                "language": "Русский"
             }
            }""", RuleSetting.Service),
    /**
     * Numeric fields appear both as JSON numbers (maxWeight, baudrate, minWeight) and as quoted
     * strings (weightDeviationForResetToZero, countOfConsecutiveWeighingsForStabilization), so a
     * reader of this default meets both forms.
     */
    SCALES_SETTINGS(601, """
           {
             "connectionSettings":{
               "baudrate":9600,
               "path":"/dev/ttyS5",
               "connectionType":2
             },
             "scalesSettings":{
               "maxWeight":15.0,
               "division":"DUAL_RANGE",
               "gravitational":9788700,
               "minWeight":0.04,
               "unit":"KG",
               "type":4,
               "timeoutForResetToZero":9,
               "weightDeviationForResetToZero":"0.009",
               "countOfConsecutiveWeighingsForStabilization":"7"
             }
           }""", RuleSetting.Service),
    SCALES_ON(602, "true", RuleSetting.Service),
    NETWORK_ADAPTER_REBOOT_TYPE(603, "0"),
    NETWORK_ADAPTER_REBOOT_TIMEOUT(604, "0"),
    CAMERA_SETTINGS(701, """{"typeCamera": "ANDROID_CAMERA"}""", RuleSetting.Service),
    ADVERTISEMENT_ON(801, "false", RuleSetting.Admin),
    ADVERTISEMENT_START_TIMER(802, "300", RuleSetting.Admin),
    ADVERTISEMENT_IMAGE_TIMER(803, "10", RuleSetting.Admin),
    DEVICE_SOUND(804, "10", RuleSetting.Admin),
    SCREENSAVER_ON(805, "false", RuleSetting.Admin),
    PROTOCOL_OBMENIA(901, "true"),
    PROTOCOL_POS2(902, "false"),
    OBMENIA_MODE_USING_GROUP_CODE(1002, "1"),
    OBMENIA_PORT_UDP(1003, "1111"),
    OBMENIA_MINIMUM_MONETARY_UNIT(1004, "true"),
    NETWORK_PROTOCOL_TYPE(1005, "TCP"),
    POS2_PORT(1050, "1112"),
    POS2_PROTOCOL_TYPE(1051, "TCP"),
    PREDICTION_ON(1500, "false"),
    PREDICTION_SETTINGS(1503, """
    {
      "type": "RETAIL_BOOT",
      "clientId": "0000"
    }"""),
    /**
     * Both folder paths are built from Constants.APP_DIRECTORY_PATH at enum initialization. isOn
     * and saveStatisticInFiles are quoted strings, while savePicture is a JSON boolean.
     */
    PREDICTION_STATISTIC_SETTINGS(1504, """
    {
      "isOn": "true",
      "savePicture": false,
      "saveStatisticInFiles":"true",
      "predictionStatisticConfig":{
        "numberOfDaysOfPredictions":7,
        "pathToPicturesFolder":"${Constants.APP_DIRECTORY_PATH}/recognitions",
        "pictureSizeMb":"1024",
        "pathToStatisticFolder":"${Constants.APP_DIRECTORY_PATH}/recognitions"
      }
    }"""),
    /**
     * The JSON keys come from RuleSetting.Admin.name and RuleSetting.Service.name, so renaming
     * those enum constants changes the keys in this default.
     */
    PASSWORDS(2004, """{ "${RuleSetting.Admin.name}": "<admin-password>", "${RuleSetting.Service.name}": "<service-password>"  }""", RuleSetting.Manufacturer),
    SERVER_SCALES_URL(2005, "http://scales-vendor.example:8080/", RuleSetting.Service),
    /**
     * Uses the same key scheme as PASSWORDS but is tagged RuleSetting.Service instead of
     * RuleSetting.Manufacturer.
     */
    MSP_PASSWORDS(2006, """{ "${RuleSetting.Admin.name}": "<admin-password>", "${RuleSetting.Service.name}": "<msp-service-password>"  }""", RuleSetting.Service),
    FAVORITE_RATE_PERIOD(2200, "7"),
    CALCULATING_PRODUCT_RATE(2201, "true", RuleSetting.Service),
    LOGGING_LEVEL(2300, "DEBUG"),
    LOGGING_REMOVE_TIME(2301, "MONTH"),
    ADB_AUTORUN(2400, "true", RuleSetting.Service),
    FTP_AUTORUN(2401, "true", RuleSetting.Service),
    SSH_AUTORUN(2402, "true", RuleSetting.Service),
    FTP_USERNAME(2403, "ftp", RuleSetting.Service),
    FTP_PASSWORD(2404, "<ftp-password>", RuleSetting.Service),
    SSH_USERNAME(2405, "root", RuleSetting.Service),
    SSH_PASSWORD(2406, "<ssh-password>", RuleSetting.Service),
    XQ_VNC_AUTORUN(2407, "false", RuleSetting.Service),
    XQ_VNC_PASSWORD(2408, "", RuleSetting.Service),
    XQ_VNC_PORT(2409, "5901", RuleSetting.Service),
    XQ_VNC_AS_ROOT(2410, "true", RuleSetting.Service),
    SNMP_AUTORUN(2411, "false", RuleSetting.Service),
    SNMP_PORT(2413, "32150", RuleSetting.Service),
    SNMP_SETTINGS(2414, """{
            "version":3,
            "name":"root",
            "authPassword":"<snmp-auth-password>",
            "privPassword":"<snmp-priv-password>",
            "authProtocol":"NONE",
            "privProtocol":"NONE"
        }""", RuleSetting.Service),
    NETWORK_CONNECTION_SETTINGS(2600, """{
            "selectedNetworkType": "Ethernet",
            "isOn": "false",
            "ssid": "",
            "ipType": "",
            "encoding": "",
            "password": "",
            "ip": "",
            "mask": "",
            "gateway": ""
        }""", RuleSetting.Service),
    /**
     * The default is a JSON object with no fields, so every field read from it needs its own
     * fallback.
     */
    SYSTEM_WIFI(2601, "{}", RuleSetting.Manufacturer),
    PRODUCT_SEARCHING_MODE(2650, "1"),
    /**
     * dailyRebootTimeList is a JSON array of HH:mm strings, while rebootOn, rebootScheduleType and
     * rebootInterval are quoted strings, not a boolean and numbers.
     */
    SCALES_REBOOT_SETTINGS(2660, """{
            "rebootOn": "true",
            "rebootScheduleType": "1",
            "dailyRebootTimeList": ["00:00", "06:00"],
            "rebootInterval": "24"
        }"""),
    LABEL_PRINTING_STATISTICS_SETTINGS(2665, """{
            "isOn": "true",
            "numberOfDaysOfStoringPrintedLabels": "30"
        }"""),
    /**
     * TARE uses code 1000000, far above every other code. As the last entry, it also has the
     * highest ordinal.
     */
    TARE(1000000, "0")
}
