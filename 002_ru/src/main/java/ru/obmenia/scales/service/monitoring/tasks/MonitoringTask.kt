/*
 * Lists the commands the monitoring service can execute and turns a received command name into one
 * of them, returning null when no command matches.
 */
package ru.obmenia.scales.service.monitoring.tasks

/**
 * Перечисление поддерживаемых команд, исполняемых сервисом мониторинга
 */
enum class MonitoringTask {

    /**
     * Тестирование канала связи
     */
    TEST,

    /**
     * Получить файл лога ПО
     */
    DOWNLOAD_LOG_FILE,

    /**
     * Загрузить файл для обновления ПО
     */
    UPLOAD_UPDATE_FILE,

    /**
     * Скачать файл резервной копии данных для распознавания
     */
    DOWNLOAD_RECOGNITION_BACKUP_FILE,

    /**
     * Выгрузить файл резервной копии данных для распознавания
     */
    UPLOAD_RECOGNITION_BACKUP_FILE,

    /**
     * Скачать файл резервной копии
     */
    DOWNLOAD_BACKUP_FILE,

    /**
     * Выгрузить файл резервной копии
     */
    UPLOAD_BACKUP_FILE,

    /**
     * Получить файл конфигурации ПО
     */
    DOWNLOAD_CONFIG_FILE,

    /**
     * Загрузить файл конфигурации ПО
     */
    UPLOAD_CONFIG_FILE,

    /**
     * Загрузить архив промо-контента для весов
     */
    UPLOAD_PROMOTIONAL_CONTENT_ARCHIVE,

    /**
     * Загрузить архив изображений товара для весов
     */
    UPLOAD_PRODUCT_IMAGES_ARCHIVE;

    companion object {

        /**
         * Matches commandName against the constant names ignoring case, so "download_log_file"
         * yields DOWNLOAD_LOG_FILE; an unknown or empty name yields null, which callers must
         * handle.
         */
        fun getByName(commandName: String): MonitoringTask? {

            // Scans the constants in declaration order; since enum names are unique, at most one
            // can match.
            return MonitoringTask.values().firstOrNull {

                // The true argument makes the comparison ignore case.
                it.name.equals(commandName, true)
            }
        }
    }
}
