package ru.obmenia.scales.service.protocols.msp.common

/**
 * Модель команд для весов с протоколом MSP
 */
enum class ObmeniaScalesCommand(
    val data: Byte,
    val level: Int = 0
) {
    // region ==== Команды общего назначения (Settings commands) ====
    QUERY_STATE_SCALES(0x11),  // Запрос состояния весов

    QUERY_CURRENT_MODE_SCALES(0x12),  // Запрос текущего режима работы весов

    GET_SERIAL_NUMBER(0x1A),  // Получить серийный номер

    BEEP(0x13),  // Формировать звуковой сигнал

    EDIT_PASSWORD(0x16),  // Установить пароль (изменить)

    CLEAR_PRODUCTS_AND_MESSAGES(0x18),  // Очистить таблицу товаров (набор сообщений)

    SET_TIME(0x21),  // Установить текущее время

    SET_DATE(0x22),  // Установить текущую дату

    SET_DATE_FORMAT(0x24),  // Установить формат даты

    SET_LOGIC_NUMBER_SCALES(0x25),  // Установить логический номер весов (номер кассира)

    SET_ZERO(0x30),  // Установить нуль

    SET_TARE(0x31),  // Установить значение тары

    QUERY_CURRENT_WEIGHT(0x38),  // Запросить текущий вес в единицах измерения

    PRINT_TEST_LABEL(0x44),  // Печатать тестовую этикетку

    GET_PLU_BY_CODE(0x5A),  // Получить значение PLU по коду

    /**
     * From here on, codes above 0x7F need toByte() because Byte is signed; 0xA0.toByte() is -96.
     */
    GET_PARAMS_LABEL(0xA0.toByte()),  // Получить основные параметры печатной формы
    SET_PARAMS_LABEL(0xA1.toByte()),  // Установить основные параметры печатной формы

    GET_ADDING_PARAMS_LABEL(0xA2.toByte()),  // Получить дополнительные параметры печатной формы
    SET_ADDING_PARAMS_LABEL(0xA3.toByte()),  // Установить дополнительные параметры печатной формы

    SHTRIH_LOAD_IMAGE(0xC0.toByte()),  // Загрузить изображение

    GET_FONTS_ITEMS_LABEL(0xA4.toByte()),  // Получить шрифты полей печатной формы
    SET_FONTS_ITEMS_LABEL(0xA5.toByte()),  // Установить шрифты полей печатной формы

    GET_AVAILABLE_FONTS(0xA6.toByte()),  // Получить доступные шрифты
    // endregion

    // region ==== Дополнительные настроенчные параметры (Additional settings parameters commands) ====
    SET_DATA_ABOUT_PRODUCT(0x50),  // Установить характеристики товара
    GET_DATA_ABOUT_PRODUCT(0x51),  // Получить характеристики товара

    SET_MESSAGE(0x52),  // Установить сообщение
    GET_MESSAGE(0x53),  // Получить сообщение

    CLEAR_PLU(0x54),  // Очистить PLU

    SET_BLOCK_DATA_EXTENDED_ABOUT_PRODUCT(0x55),  //  Создать блок расширенных данных о товаре
    /**
     * Level 1 even though it is listed among level-0 commands, so it is sent as [0xFF, 0x0F].
     */
    DELETE_PRODUCT(0x0F, 1), // Удалить PLU 
    QUICK_LOAD(0x56),  // "быстрая загрузка" товаров и сообщений
    SET_DATA_EXTENDED_ABOUT_PRODUCT(0x57),  //  Установить расширенные данных о данном товаре

    GET_DATA_EXTENDED_ABOUT_PRODUCT(0x58),  // Получить расширенные данных о данном товаре
    SET_BLOCK_MESSAGES(0x59),  // Создать блок сообщений

    GET_GS1_NUMBER_ORGANIZATION(0x6C),  // Получить номер организации GS1
    SET_GS1_NUMBER_ORGANIZATION(0x6D),  // Установить номер организации GS1

    GET_PREFIX_GS1(0x6E),  // Получить префикс GS1
    SET_PREFIX_GS1(0x6F),  // Установить префикс GS1

    GET_FORMAT_LABEL(0x70),  // Получить формат этикетки для весового/
    SET_FORMAT_LABEL(0x71),  // Установить формат этикетки весового/

    GET_PREFIX_BARCODE_TYPE(0x72),  // Получить префикс штрих-кода
    SET_PREFIX_BARCODE_TYPE(0x73),  // Установить префикс штрих-кода

    GET_BARCODE_STRUCTURE(0x74),  // Получить структуру ШК (расположение зон ЕАН)
    SET_BARCODE_STRUCTURE(0x75),  // Установить структуру ШК (расположение зон ЕАН)

    GET_PARAMS_PREFIXES_BARCODE(0x76),  // Получить структуру ШК (префиксы ШК для разных типов ШК)
    SET_PARAM_PREFIX_BARCODE(0x77),  // Установить структуру ШК (префиксы ШК для разных типов ШК)

    GET_USING_GROUP_CODE(0x8C.toByte()),  // Получить разрешение использования кодов группы (KEY)
    SET_USING_GROUP_CODE(0x8D.toByte()),  // Установить разрешение использования кодов группы (KEY)

    GET_USER_TEXT(0x99.toByte()),  // Получить пользовательский текст
    SET_USER_TEXT(0x9A.toByte()),  // Установить пользовательский текст

    /**
     * Uses the same data byte as GET_USER_TEXT, so data alone does not identify a command. Only
     * the pair (level, data) does, and this one is sent as [0xFF, 0x99].
     */
    GET_USER_TEXT_UTF8(0x99.toByte(), 1),  // Получить пользовательский текст в кодировке UTF8
    SET_USER_TEXT_UTF8(0x9A.toByte(), 1),  // Установить пользовательский текст в кодировке UTF8

    QUERY_MAX_COUNT_PLU(0xD0.toByte()),  // Запросить максимальное число товаров
    QUERY_MAX_COUNT_MSGS(0xD1.toByte()),  // Запросить максимальное число сообщений

    GET_TYPE_DEVICE(0xFC.toByte()),  // Получить тип устройства

    SET_CUSTOM_POSITION_IMAGE(0xC3.toByte()),  // Установить позицию изображения
    GET_CUSTOM_POSITION_IMAGE(0xC4.toByte()),  // Получить позицию изображения
    GET_IMAGE_SIZE(0xC5.toByte()),  // Получить размер изображения

    SET_PRINTABLE_FIELDS(0x7E),  // Установить разрешение на печать полей
    GET_PRINTABLE_FIELDS(0x7F),  // Получить разрешение на печать полей

    GET_FIELD_USING_EAN5(0x3C),  // Получить поле использования ШК в поле данных для 13-и значного ШК

    GET_NAME_SHOP(0x94.toByte()),  // Получить принтабельное имя магазина
    SET_NAME_SHOP(0x95.toByte()),  // Установить принтабельное имя магазина

    /**
     * Shares 0x94 and 0x95 with the non-UTF8 shop-name commands. The level-1 prefix is the only
     * thing that tells them apart.
     */
    GET_NAME_SHOP_UTF8(0x94.toByte(), 1),  // Получить принтабельное имя магазина в кодировке UTF8
    SET_NAME_SHOP_UTF8(0x95.toByte(), 1),  // Установить принтабельное имя магазина в кодировке UTF8
    // endregion

    // region ==== Retail Bot и дополнительные служебные команды (R-WMS commands) ==== 
    EXT_UPDATE_APPLICATION(0xA8.toByte()),  //  Обновить мобильное приложение
    EXT_UPLOAD_FILE(0xA9.toByte()),  // Загрузить файл на весы
    EXT_LOAD_FILE(0xAA.toByte()),  // Выгрузить файл с весов
    EXT_GET_PROTOCOL_VERSION(0xAB.toByte()),  // Получить версию протокола с весов
    EXT_GET_VERSION_FRONT_APPLICATION(0xAC.toByte()),  // Получить версию мобильного приложения
    EXT_GET_MODEL_SCALES(0xAD.toByte()),  // Получить модель весов
    EXT_GET_SERIAL_NUMBER(0xAE.toByte()),  // Получить серийный номер
    EXT_LOAD_LOG_FILE(0xAF.toByte()),  // Выгрузить файл логов

    EXT_UPLOAD_CONFIG_FILE(0x1B),  // Загрузить файл конфигурации
    EXT_LOAD_CONFIG_FILE(0x1C),  // Выгрузить файл конфигурации
    EXT_GET_CONTENTS_LIST_FROM_FOLDER(0x1D),  // Получить список файлов

    EXT_UPLOAD_PRODUCTS_FILE(0x1F),  // Загрузить файл номеноклатуры
    EXT_LOAD_PRODUCTS_FILE(0x1E),  // Выгрузить файл номеноклатуры

    /**
     * 0x20 is also SET_SHOP_ADDRESS at level 1; here it is sent without a prefix, as [0x20].
     */
    EXT_LOAD_RETAIL_BOT_BACKUP_FILE(0x20),  // Выгрузить файл бэкапа R-WMS
    EXT_UPLOAD_RETAIL_BOT_BACKUP_FILE(0x23),  // Загрузить файл бэкапа R-WMS

    EXT_LOAD_CATEGORIES_FILE(0x26),  // Выгрузить файл категорий
    EXT_UPLOAD_CATEGORIES_FILE(0x27),  // Загрузить файл категорий

    EXT_GET_TIME(0x2A),  // Получить время

    EXT_GET_DATE(0x2B),  // Получить дату

    EXT_GET_SCENARIOS_LIST(0x2E),
    EXT_SET_SCENARIO(0x2F),

    EXT_GET_LOGGING(0xB6.toByte()),  // Получить настройки логирования
    EXT_SET_LOGGING(0xB7.toByte()),  // Установить настройки логирования

    EXT_GET_ALIGN_PARAMS_LABEL(0xB4.toByte()),  // Получить значение смещения печатной формы
    EXT_SET_ALIGN_PARAMS_LABEL(0xB5.toByte()),  // Установить значение смещения печатной формы

    EXT_RELOAD_FRONT_APPLICATION(0xB8.toByte()),
    EXT_CLEAR_PRODUCTS(0xB9.toByte()),
    EXT_CLEAR_MESSAGES(0xBA.toByte()),  // Очистить сообщения

    EXT_GET_STRINGS_COUNT_IN_MESSAGE(0xBB.toByte()),  // Получить количество строк в сообщении
    EXT_MAKE_BACKUP(0xBC.toByte()),  // Создать бэкап
    EXT_GET_BACKUP_STATUS(0xBD.toByte()),  // Получить статус бэкапа
    EXT_LOAD_BACKUP(0xBE.toByte()),  // Выгрузить бэкап
    EXT_UPLOAD_BACKUP(0xBF.toByte()),  // Загрузить бэкап

    EXT_GET_SCALE_DB_VERSION(0xC6.toByte()),  // Получить версию базы с весов
    // endregion

    // region ==== Доп команды R-WMS (Additional R-WMS commands) ====
    // Команды уровня 1: перед кодом команды передаётся байт 0xFF
    EXT_GET_CURRENCY(0x01, 1),
    EXT_SET_CURRENCY(0x02, 1),
    EXT_GET_SCALE_LANGUAGE(0x03, 1),
    EXT_SET_SCALE_LANGUAGE(0x04, 1),

    EXT_SHOW_MESSAGE_ON_SCREEN(0x05, 1),
    EXT_PRINT_FILE(0x06, 1),

    EXT_GET_MERTECHSCALES_PATH(0x07, 1),

    EXT_GET_PACKER(0x08, 1),
    EXT_SET_PACKER(0x09, 1),
    EXT_DELETE_PACKER(0x0A, 1),

    EXT_LOAD_MESSAGES_FILE(0x0B, 1),
    EXT_UPLOAD_MESSAGES_FILE(0x0C, 1),

    EXT_GET_DATAMATRIX_LABEL_ITEM(0x0D, 1),
    EXT_SET_DATAMATRIX_LABEL_ITEM(0x0E, 1),

    EXT_UPLOAD_MARKING_FILE(0x10, 1),
    /**
     * Data 0x11 is the same as QUERY_STATE_SCALES. It is sent as [0xFF, 0x11], so the two do not
     * collide.
     */
    EXT_CLEAR_MARKING_CODES(0x11, 1),

    EXT_LOAD_JSON_PRODUCTS_FILE(0x12, 1),
    EXT_UPLOAD_JSON_PRODUCTS_FILE(0x13, 1),
    EXT_MAKE_JSON_PRODUCTS_FILE(0x14, 1),
    EXT_PRODUCTS_JSON_FILE_GET_STATUS(0x15, 1),

    EXT_GET_LAST_COMMAND_RESULT(0x16, 1),
    EXT_GET_SCALE_INFORMATION(0x17, 1),

    SET_JSON_LABEL_DATA(0x18, 1),
    GET_JSON_LABEL_DATA(0x19, 1),

    SET_SHOP_ADDRESS(0x20, 1),
    GET_SHOP_ADDRESS(0x21, 1),

    START_PREDICTION(0x22, 1),
    GET_PREDICTION_STATUS(0x23, 1),
    CONFIRM_ITEM_AFTER_PREDICTION(0x24, 1),
    DELETE_CATEGORY(0x25, 1),

    EXT_UPLOAD_CSV_DIGI_PRODUCTS_FILE(0x26, 1),
    EXT_GET_JSON_BARCODE_STRUCTURES(0x27, 1),
    EXT_SET_JSON_BARCODE_STRUCTURES(0x28, 1),

    MAKE_JSON_PREDICTION_STATISTIC(0x29, 1),
    /**
     * Values are hex, so this level jumps from 0x29 to 0x30. Likewise 0x39 is followed by 0x40,
     * 0x59 by 0x60 and 0x69 by 0x70, and the values in between are unassigned at level 1 in this
     * list.
     */
    GET_STATUS_JSON_PREDICTION_STATISTIC(0x30, 1),
    LOAD_JSON_PREDICTION_STATISTIC(0x31, 1),

    MAKE_PREDICTION_STATISTIC_FILES(0x32, 1),    // Начать экспорт файлов со статистикой
    GET_STATUS_PREDICTION_STATISTIC_FILES(0x33, 1),    // Получить статус экспорта файлов со статистикой
    LOAD_PREDICTION_STATISTIC_FILES(0x34, 1),    // Выгрузить файлы со статистикой

    DELETE_FILE_OR_FOLDER(0x35, 1),
    CREATE_FILE_OR_FOLDER(0x36, 1),

    GET_TOTAL_LABEL_TEMPLATE(0x37, 1),
    SET_TOTAL_LABEL_TEMPLATE(0x38, 1),

    ENCRYPT_SCENARIO(0x39, 1),
    GET_ENCRYPT_SCENARIO_STATUS(0x40, 1),

    GET_WEIGHT(0x41, 1),
    
    PRINT_PRODUCT_LABEL(0x42, 1),

    RETAIL_BOT_FACTORY_RESET(0x43, 1),

    SET_SHOP_NAME_MULTI_STRINGS(0x44, 1),
    GET_SHOP_NAME_MULTI_STRINGS(0x45, 1),

    GET_CART_TOTAL_LABEL_TEMPLATE(0x46, 1),
    SET_CART_TOTAL_LABEL_TEMPLATE(0x47, 1),

    GET_CART_LABEL_TEMPLATE(0x48, 1),
    SET_CART_LABEL_TEMPLATE(0x49, 1),

    /**
     * Same data as SET_DATA_ABOUT_PRODUCT (0x50); the level-1 prefix makes it [0xFF, 0x50].
     */
    SET_DATA_ABOUT_PRODUCT_UTF8(0x50, 1),  // Установить характеристики товара (UTF)
    GET_DATA_ABOUT_PRODUCT_UTF8(0x51, 1),  // Получить характеристики товара (UTF)

    SET_MESSAGE_UTF8(0x52, 1),  // Установить сообщение (UTF)
    GET_MESSAGE_UTF8(0x53, 1),  // Получить сообщение (UTF)

    GET_LABEL_ROTATE_VALUE(0x54, 1),      // Получить значение поворота этикетки
    SET_LABEL_ROTATE_VALUE(0x55, 1),      // Установить значение поворота этикетки

    UPLOAD_LABEL_IMAGE_FILE(0x56, 1),  // Загрузить изображение для этикетки

    SET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8(0x57, 1),  //  Установить расширенные данных о данном товаре (UTF)
    GET_DATA_EXTENDED_ABOUT_PRODUCT_UTF8(0x58, 1),  // Получить расширенные данных о данном товаре (UTF)

    GET_RETAIL_BOT_FACTORY_RESET_STATUS(0x59, 1),

    GET_JSON_MASSAGE_TAGS(0x60, 1),
    SET_JSON_MASSAGE_TAGS(0x61, 1),

    GET_DATA_PROCESSING_METHOD(0x62, 1),        // Получить способ обработки данных
    SET_DATA_PROCESSING_METHOD(0x63, 1),        // Установить способ обработки данных

    UPLOAD_CSV_DIGI_PRODUCT_BUTTONS_FILE(0x64, 1),      // Загрузить CSV файл кнопок продуктов Digi
    GET_TIME_SYNC(0x65, 1),                             // Получить статус синхронизации времени
    SET_TIME_SYNC(0x66, 1),                             // Установить статус синхронизации времени

    // Загрузить csv файл Digi
    UPLOAD_CSV_DIGI_FILE(0x67.toByte(), 1),

    MAKE_JSON_LABEL_PRINT_STATISTIC(0x68, 1),
    GET_STATUS_JSON_LABEL_PRINT_STATISTIC(0x69, 1),
    LOAD_JSON_LABEL_PRINT_STATISTIC(0x70, 1),
    // Загрузить архив с продуктами Bizerba в файловую систему весов
    UPLOAD_BIZERBA_PRODUCT_ARCHIVE(0x71, 1)
    // endregion
    ;

    /**
     * Bytes that identify the command on the wire: level bytes of 0xFF, then data.
     * QUERY_STATE_SCALES gives [0x11], and EXT_GET_CURRENCY (0x01, level 1) gives [0xFF, 0x01]. A
     * new array is built on every access, and a level of 0 or below gives data alone.
     */
    val byteArray: ByteArray
        get() {
            val result = mutableListOf<Byte>()
            // Every 0xFF prefix byte is added before data, so the command byte is always last.
            for (i in 0 until level) {
                // на этом уровне всегда 0xFF
                result.add(0xFF.toByte())
            }
            result.add(data)
            return result.toByteArray()
        }

    companion object {
        /**
         * Matches the constant name ignoring case, so "beep" finds BEEP. Returns null when no name
         * matches.
         */
        fun getByName(commandName: String): ObmeniaScalesCommand? =
            values().find { it.name.equals(commandName, true) }
    }
}
