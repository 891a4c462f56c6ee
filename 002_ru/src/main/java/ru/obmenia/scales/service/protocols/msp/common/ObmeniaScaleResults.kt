package ru.obmenia.scales.service.protocols.msp.common

/**
 * Коды результатов выполнения команд весов
 */
enum class ObmeniaScaleResults(val code: Byte) {
    /**
     * Each code is one signed Byte, so hex values above 0x7F need toByte(); for example
     * 0x88.toByte() is -120.
     */
    NO_ERRORS(0x00),
    CANCELLED(0x64),
    PROCESSING(0x65),
    RESTARTED_APP(0x66),
    /**
     * ошибка пароля
     */
    ERROR_INVALID_PASSWORD(0x7A),
    /**
     * ошибка параметра
     */
    ERROR_INVALID_PARAM(0x7C),
    /**
     * ошибка длины команды
     */
    ERROR_INVALID_LENGTH_COMMAND(0x7C),
    /**
     * некорректное количество строк в имени магазина
     */
    ERROR_INVALID_COUNT_LINES_IN_NAME_SHOP(0x6E),
    /**
     * Некорректный номер пользовательского изображения
     */
    ERROR_INVALID_IMAGE_NUMBER(0x88.toByte()),
    /**
     * Превышен допустимый размер пользовательской картинки
     */
    ERROR_IMAGE_SIZE_EXCEED_LIMIT(0xA1.toByte()),
    /**
     * Некорректный код товара
     */
    ERROR_INVALID_CODE_PRODUCT(0x82.toByte()),
    ERROR_EMPTY_PLU(0x8C.toByte()),
    /**
     * Некорректный номер PLU
     */
    ERROR_INVALID_PLU_NUMBER(0x80.toByte()),
    ERROR_FOLDER_NOT_EXISTS(0x81.toByte()),
    UNKNOWN_COMMAND(0x78),

    EMPTY_FILE(0xAB.toByte()),
    IS_BUSY(0xAC.toByte()),
    RETAIL_BOT_CAMERA_IS_NOT_READY(0xAD.toByte()),
    BACKUP_ERROR(0xAE.toByte()),
    NO_BACKUP(0xAF.toByte()),
    OUT_OF_MEMORY(0xB0.toByte()),
    INCORRECT_DATABASE_VERSION(0xB1.toByte()),
    INCORRECT_SERVICE_VERSION(0xB2.toByte()),
    /**
     * Доступ запрещен
     */
    ACCESS_DENIED(0xB3.toByte()),
    /**
     * Несовпадение версии камеры Retail Bot
     */
    MISMATCH_OF_THE_RETAIL_BOT_CAMERA_VERSION(0xB4.toByte()),
    /**
     * Файл с настройками весов не был найден в бэкапе
     */
    SETTINGS_BACKUP_FILE_NOT_FOUND(0xB5.toByte()),
    /**
     * Файл с путями к папкам не был найден в бэкапе
     */
    FILES_BACKUP_FILE_NOT_FOUND(0xB6.toByte()),
    /**
     * Файл с номенклатурой товаров не был найден в бэкапе
     */
    PRODUCTS_BACKUP_FILE_NOT_FOUND(0xB7.toByte()),
    /**
     * Файлы с печатными формами не были найдены в бэкапе
     */
    LABELS_BACKUP_FILE_NOT_FOUND(0xB8.toByte()),
    /**
     * Файл с настройками Retail Bot не был найден в бэкапе
     */
    RETAIL_BOT_BACKUP_FILE_NOT_FOUND(0xB9.toByte()),
    /**
     * Файлы со сценариями не были найдены в бэкапе
     */
    SCENARIOS_BACKUP_FILE_NOT_FOUND(0xBA.toByte()),
    /**
     * Упаковщик не найден
     */
    PACKER_NOT_FOUND(0xBB.toByte()),
    DEVICE_NOT_INITIALIZED(0xBC.toByte()),
    OLD_FIRMWARE_VERSION(0xBD.toByte()),
    NO_DATA(0xBE.toByte()),
    MISSING_MANDATORY_VALUE(0xBF.toByte()),
    RECOGNITION_SERVICE_IS_OFF(0xC0.toByte()),
    RECOGNITION_NOT_STARTED(0xC1.toByte()),
    RECOGNITION_NOT_ENDED(0xC2.toByte()),
    LABEL_IS_EMPTY(0xC3.toByte()),
    CATEGORY_NOT_FOUND(0xC4.toByte()),
    CATEGORY_FOR_REBIND_NOT_FOUND(0xC5.toByte()),
    BARCODE_IS_NOT_SUPPORTED(0xC6.toByte()),
    PREVIOUS_REQUEST_NOT_FINISHED(0xC7.toByte()),
    CANNOT_ENCRYPT_CURRENT_SCENARIO(0xC8.toByte()),
    ERROR_ENCRYPT_SCENARIO(0xC9.toByte()),
    SCENARIO_ALREADY_ENCRYPTED(0xCA.toByte()),
    NO_SPACE_LEFT_ON_THE_DISK(0xCB.toByte()),
    TASK_IN_QUEUE(0xCC.toByte()),
    PREDICTION_STATISTIC_BACKUP_FILE_NOT_FOUND(0xCD.toByte()),
    /**
     * Печать при нулевом весе невозможна
     */
    CANNOT_PRINT_AT_ZERO_WEIGHT(0xCE.toByte()),
    LABEL_PRINTING_STATISTIC_BACKUP_FILE_NOT_FOUND(0xCF.toByte()),
    SCENARIOS_BACKUP_ERROR(0xD0.toByte()),
    CANNOT_SET_TIME_WHEN_AUTO_SYNC_ENABLED(0xD1.toByte()),
    /**
     * This semicolon ends the entry list and is required before the companion object.
     */
    ;

    fun asByteArray() = byteArrayOf(code)

    companion object {

        /**
         * Throws IllegalArgumentException for a code that no entry has. The message prints the
         * code signed, so 0xAB appears as -85.
         */
        fun getByCode(code: Byte): ObmeniaScaleResults =
            getByCodeOrNull(code) ?: throw IllegalArgumentException("enum ${ObmeniaScaleResults::class.java.name} not found with code $code")

        /**
         * Scans the entries in declaration order and returns the first match, so a code shared by
         * two entries resolves to the earlier one. Returns null when nothing matches.
         */
        fun getByCodeOrNull(code: Byte): ObmeniaScaleResults? =
            values().find { it.code == code }

        /**
         * Matches the constant name exactly and case-sensitively; returns null when nothing
         * matches.
         */
        fun getByNameOrNull(name: String): ObmeniaScaleResults? =
            values().find { it.name == name }

    }
}
