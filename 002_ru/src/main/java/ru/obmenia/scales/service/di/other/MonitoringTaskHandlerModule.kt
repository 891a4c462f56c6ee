/*
 * Builds a map of monitoring task handlers through Dagger multibinding: each @Binds method puts
 * one concrete handler into the map under the key from its @MonitoringTaskHandlerKey annotation,
 * and here that key is always the handler's own class. A consumer that injects the map can look up
 * a handler by class without depending on every handler type. To add a task, write a handler that
 * implements IMonitoringTaskHandler and add one more method of the same shape here.
 */
package ru.obmenia.scales.service.di.other

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskHandlerKey
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadBackupFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadConfigFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadLogFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.DownloadRecognitionBackupFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.TestMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadBackupFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadConfigFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadProductImagesArchiveMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadPromotionalContentArchiveMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadRecognitionBackupFileMonitoringTaskHandler
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadUpdateFileMonitoringTaskHandler

@Module
abstract class MonitoringTaskHandlerModule {

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(TestMonitoringTaskHandler::class)
    abstract fun testMonitoringTaskHandler(handler: TestMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(DownloadConfigFileMonitoringTaskHandler::class)
    abstract fun downloadConfigFileMonitoringTaskHandler(handler: DownloadConfigFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(DownloadLogFileMonitoringTaskHandler::class)
    abstract fun downloadLogFileMonitoringTaskHandler(handler: DownloadLogFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(DownloadBackupFileMonitoringTaskHandler::class)
    abstract fun downloadBackupFileMonitoringTaskHandler(handler: DownloadBackupFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(DownloadRecognitionBackupFileMonitoringTaskHandler::class)
    abstract fun downloadRecognitionBackupFileMonitoringTaskHandler(handler: DownloadRecognitionBackupFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(UploadConfigFileMonitoringTaskHandler::class)
    abstract fun uploadConfigFileMonitoringTaskHandler(handler: UploadConfigFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(UploadUpdateFileMonitoringTaskHandler::class)
    abstract fun uploadUpdateFileMonitoringTaskHandler(handler: UploadUpdateFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(UploadBackupFileMonitoringTaskHandler::class)
    abstract fun uploadBackupFileMonitoringTaskHandler(handler: UploadBackupFileMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(UploadRecognitionBackupFileMonitoringTaskHandler::class)
    abstract fun uploadRecognitionBackupFileMonitoringTaskHandler(handler: UploadRecognitionBackupFileMonitoringTaskHandler): IMonitoringTaskHandler

    /**
     * Reusing a key that is already present, for example listing a handler class twice, makes
     * Dagger reject the graph at build time with a duplicate map key error.
     */
    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(UploadProductImagesArchiveMonitoringTaskHandler::class)
    abstract fun uploadProductImagesArchiveMonitoringTaskHandler(handler: UploadProductImagesArchiveMonitoringTaskHandler): IMonitoringTaskHandler

    @Binds
    @IntoMap
    @MonitoringTaskHandlerKey(UploadPromotionalContentArchiveMonitoringTaskHandler::class)
    abstract fun uploadPromotionalContentArchiveMonitoringTaskHandler(handler: UploadPromotionalContentArchiveMonitoringTaskHandler): IMonitoringTaskHandler
}
