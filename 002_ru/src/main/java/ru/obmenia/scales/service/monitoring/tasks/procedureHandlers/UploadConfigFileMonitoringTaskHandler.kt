package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.main.config.ConfigManager
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.downloadFileFromS3
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.getMissingParams
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * Обработчик для обновления конфигурационного файла приложения из указанного пользователем источника
 */
class UploadConfigFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context, // Контекст приложения для доступа к файловой системе и системным сервисам
    private val settingsManager: ISettingsManager, // Менеджер настроек для применения новых параметров
    private val passwordManager: MSPPasswordManagerImpl, // Менеджер паролей для проверки прав доступа
    private val gson: Gson, // Генератор для сериализации/десериализации JSON
    private val monitoringSettingsManager: IMonitoringSettingsManager, // Менеджер настроек мониторинга
    private val externalAppManager: ExternalAppManager, // Менеджер для управления внешними приложениями
    private val validatorSettings: IValidatorSettings, // Валидатор настроек конфигурации
): IMonitoringTaskHandler {
    
    // Тег для логирования
    companion object {
        const val TAG = "UploadConfigFileMonitoringTaskHandler"
    }

    /**
     * Получает тип задачи мониторинга, обрабатываемый этим обработчиком
     */
    override val type: MonitoringTask
        get() = MonitoringTask.UPLOAD_CONFIG_FILE

    /**
     * Выполняет обновление конфигурационного файла приложения
     * 
     * @param params Параметры задачи:
     *   - password: Пароль для проверки прав (для автоматического режима может быть опущен)
     *   - exportType: Тип экспорта данных (поддерживается только "s3")
     *   - filePath: Путь к JSON-файлу конфигурации
     * 
     * @return MonitoringTaskStateData Результат выполнения задачи
     */
    override suspend fun execute(
        params: Map<String, String>?
    ): MonitoringTaskStateData {
        try {
            // Проверяем обязательные параметры, которые должны присутствовать в запросе
            val missingParams = getMissingParams(params, listOf(
                "exportType", "filePath"
            ))

            // Если отсутствуют обязательные параметры - возвращаем ошибку
            if (missingParams.isNotEmpty() || params == null) {
                val error = "Отсутствуют обязательные параметры: ${missingParams.joinToString(", ")}"
                return returnError(error)
            }
            
            // Извлекаем необходимые параметры из запроса
            val password = params["password"] ?: ""
            val exportType = params["exportType"] ?: ""
            val filePath = params["filePath"] ?: ""

            // Проверяем формат файла
            if (File(filePath).extension != "json") {
                val error = "Указан путь не к JSON-файлу"
                return returnError(error)
            }

            // Получаем настройки доступа на основе предоставленного пароля
            // Если по паролю настройки не найдены - используем настройки администратора
            val ruleSetting = passwordManager.getRuleSettingByPassword(password)
                ?: RuleSetting.Admin     // Администраторские настройки
            
            // Создаем временный файл для хранения загруженной конфигурации
            val tempFile = File(appContext.getExternalFilesDir("cache_load_files")!!.absolutePath + "/new_config_file.json")
            var result: MonitoringTaskStateData

            when (exportType) {
                // Экспорт через облачное хранилище S3
                "s3" -> {
                    // Загружаем файл конфигурации из S3
                    result = downloadFileFromS3(
                        appContext, monitoringSettingsManager, type, filePath, tempFile
                    ) {
                        // После успешной загрузки файла - применяем новую конфигурацию
                        ConfigManager.applyingConfigFile(
                            appContext, gson, tempFile, ruleSetting, validatorSettings,
                            externalAppManager, settingsManager
                        )
                    }
                }
                // Неизвестный тип экспорта
                else -> {
                    val error = "Неизвестный тип экспорта данных: $exportType"
                    return returnError(error)
                }
            }
            // Незавершённое после загрузки состояние считается успешным выполнением
            if (result.state == MonitoringTaskStateType.IN_PROGRESS) {
                result = MonitoringTaskStateData(type.name, MonitoringTaskStateType.SUCCESS)
            }
            return result
        } catch (e: Exception) {
            // Обработка исключений при выполнении задачи
            val error = "Ошибка: ${e.message}" + " \nStackTrace: ${e.stackTraceToString()}"
            return returnError(error)
        }
    }

    /**
     * Создает и возвращает данные о состоянии задачи при возникновении ошибки
     * 
     * @param errorText Текст сообщения об ошибке
     * @return MonitoringTaskStateData Данные о состоянии задачи с информацией об ошибке
     */
    private fun returnError(errorText: String): MonitoringTaskStateData{
        LoggerApp.error(TAG, errorText)
        return MonitoringTaskStateData(
            type.name,
            MonitoringTaskStateType.ERROR,
            mapOf("error" to errorText)
        )
    }
}
