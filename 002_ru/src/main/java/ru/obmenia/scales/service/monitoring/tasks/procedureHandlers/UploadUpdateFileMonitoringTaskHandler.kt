/*
 * Runs the monitoring task that downloads an update APK from S3 and starts installing it. execute
 * checks the three parameters and the file extension, downloads into an app-specific external
 * folder, and calls installApk from the download callback. It then turns the download result into
 * a task state. afterExecute is a later status query: it asks commandStateHandler about the
 * MONITORING command of this type and reports in-progress, the stored error, or success with this
 * app's version name. Each failure in execute goes through returnError.
 */
package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers

import android.content.Context
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskStateType
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.downloadFileFromS3
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common.getMissingParams
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.util.HandlerVersion
import ru.obmenia.scales.service.util.extensions.installApk
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class UploadUpdateFileMonitoringTaskHandler @Inject constructor(
    private val appContext: Context,
    private val monitoringSettingsManager: IMonitoringSettingsManager,
    private val commandStateHandler: CommandStateHandler,
) :
    IMonitoringTaskHandler {

    companion object {
        const val TAG = "UploadConfigFileMonitoringTaskHandler"
    }

    override val type = MonitoringTask.UPLOAD_UPDATE_FILE

    /**
     * Действия:
     * 1. Скачивание APK-файла обновления
     * 2. Установка скачанного APK-файла
     * Параметры:
     * exportType - вид провайдера экспорта данных: s3
     * filePath - путь до APK-файла от корня bucket
     * isDowngrade - можно ли откатить на предыдущую версию
     */
    override suspend fun execute(params: Map<String, String>?): MonitoringTaskStateData {
        try {
            // Проверка входных параметров
            val missingParams = params.getMissingParams(
                listOf(
                    "exportType",
                    "filePath",
                    "isDowngrade",
                )
            )
            // The params == null check also lets the compiler treat params as non-null in the code
            // below.
            if (missingParams.isNotEmpty() || params == null) {
                return returnError("Отсутствуют обязательные параметры: ${missingParams.joinToString()}")
            }

            val exportType = params["exportType"] ?: "" // тип экспорта
            val filePath = params["filePath"] ?: "" // путь до файла от корня bucket
            // A value that toBooleanOrNull cannot parse becomes false, so the task runs as a
            // normal update instead of failing.
            val isDowngrade = params["isDowngrade"]?.toBooleanOrNull() ?: false // можно ли откатить на предыдущую версию

            // Проверка на расширение файла
            val extension = File(filePath).extension
            // The extension is the text after the last dot and the match is case-sensitive.
            // "dir/app.APK" gives "APK" and is rejected, and a path with no dot gives "" and is
            // rejected too.
            if (extension != "apk") {
                return returnError("Указан путь не к APK-файлу")
            }

            // Скачивание файла с S3
            val downloadDir =
                appContext.getExternalFilesDir("cache_load_files")!!       // папка, куда скачиваем
            // The file name is fixed, so each run writes to the same update.apk. If
            // getExternalFilesDir returns null, the !! throws, and the catch below turns that into
            // an error state.
            val fileToLoad =
                File(downloadDir.absolutePath + "/" + "update.apk")        // файл, который сохраняем
            when (exportType) {
                "s3" -> {
                    val result = downloadFileFromS3(
                        appContext, monitoringSettingsManager, type,
                        filePath, fileToLoad,
                    ) {
                        // Installation starts only inside the callback that downloadFileFromS3
                        // receives. isDowngrade is passed unchanged for all three trailing
                        // installApk flags.
                        appContext.installApk(
                            fileToLoad.absolutePath,
                            EnumCommand.MSP(ObmeniaScalesCommand.EXT_UPDATE_APPLICATION),
                            isDowngrade,
                            isDowngrade,
                            isDowngrade
                        )
                    }
                    // For a downgrade, any state other than ERROR, including IN_PROGRESS, is
                    // reported as SUCCESS right away with an explanatory description.
                    if (isDowngrade && result.state != MonitoringTaskStateType.ERROR) { // при откате данные сбрасываются, отслеживание результата недоступно
                        return MonitoringTaskStateData(
                            type.name,
                            MonitoringTaskStateType.SUCCESS,
                            mapOf("description" to "Начато обновление на прошлую версию. Дальнейшие отслеживание результата недоступно из-за сброса данных.")
                        )
                    }
                    // A download that ended IN_PROGRESS is reported as SUCCESS here. The install
                    // outcome is then read through afterExecute.
                    if (result.state == MonitoringTaskStateType.IN_PROGRESS) {
                        return MonitoringTaskStateData(
                            type.name,
                            MonitoringTaskStateType.SUCCESS
                        )
                    }
                    // Any other state, such as ERROR from the download, is returned unchanged.
                    return result
                }

                else -> {
                    return returnError("Неизвестный тип экспорта данных: $exportType")
                }
            }

        } catch (e: Exception) {
            // The error message includes the full stack trace, so the stored "error" value can be
            // long.
            return returnError("Ошибка: ${e.message} \nStackTrace: ${e.stackTraceToString()}")
        }
    }

    override suspend fun afterExecute(params: Map<String, String>?): MonitoringTaskStateData {
        // Status is looked up by EnumCommand.MONITORING(type), not by the MSP command that was
        // passed to installApk.
        if (commandStateHandler.isProcessing(EnumCommand.MONITORING(type))) {
            return MonitoringTaskStateData(type.name, MonitoringTaskStateType.IN_PROGRESS)
        } else {
            // Once processing has stopped, a non-null command message counts as a failure, and
            // null counts as success.
            val processingErr = commandStateHandler.getCommandMessage(EnumCommand.MONITORING(type))
            if (processingErr != null) {
                return MonitoringTaskStateData(
                    type.name,
                    MonitoringTaskStateType.ERROR, mapOf("error" to processingErr)
                )
            } else {
                // Reads the version name of this app's own package, as reported by the package
                // manager at the time of the call.
                val verInfo = HandlerVersion(appContext.packageManager, appContext.applicationInfo.packageName)
                return MonitoringTaskStateData(
                    type.name,
                    MonitoringTaskStateType.SUCCESS,
                    mapOf("description" to "Текущая версия: ${verInfo.getVersionName()}")
                )
            }
        }
    }

    /**
     * Logs under TAG and puts the message in the "error" key, which matches the key used by
     * afterExecute's error result.
     */
    private fun returnError(message: String): MonitoringTaskStateData {
        LoggerApp.error(TAG, message)
        return MonitoringTaskStateData(
            type.name, MonitoringTaskStateType.ERROR,
            mapOf("error" to message)
        )
    }
}
