package ru.obmenia.scales.service.main

import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp

internal class SnmpStatusNotifier(private val loader: BackgroundServiceLoader) {
    // Уведомляем SNMP об изменении статуса весов
    suspend operator fun invoke() {
        // Waits 300 ms before notifying SNMP.
        delay(300)
        try {
            val handler = loader.externalAppManager.getHandler(ExternalAppType.SNMP)
            // A non-SNMP handler or a disconnected one means no notification is sent.
            if (handler is ExternalAppSnmp && handler.isConnected()) {
                // Проверяем, что SNMP подключен перед отправкой
                handler.sendUpdateScaleStatusCommand()
            }
        } catch (e: Exception) {
            // Errors are logged, not rethrown, so a failed SNMP notice never reaches the caller.
            LoggerApp.error("BackgroundServiceLoader", "Error notifying SNMP scale status: ${e.message}", e)
        }
    }
}
