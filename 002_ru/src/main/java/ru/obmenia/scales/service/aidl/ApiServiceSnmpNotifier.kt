package ru.obmenia.scales.service.aidl

import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.external.ExternalAppType
import ru.obmenia.scales.service.external.handlers.ExternalAppSnmp

/**
 * Sends the readiness JSON, fixed at construction, to the SNMP external app handler as a scale
 * status update, but only when that handler is connected.
 */
class ApiServiceSnmpNotifier(
    private val impl: ApiServiceImpl,
    private val readinessJson: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The safe cast gives null when no SNMP handler is returned or when it is not an
            // ExternalAppSnmp, so the send is skipped.
            val snmpHandler =
                with(impl) { externalAppManager.getHandler(ExternalAppType.SNMP) as? ExternalAppSnmp }
            if (snmpHandler != null && snmpHandler.isConnected) {
                snmpHandler.sendUpdateScaleStatusCommand(readinessJson)
            }
        } catch (e: Exception) {
            LoggerApp.error("ApiService", "Error notifying SNMP scale status: ${e.message}", e)
        }
    }
}
