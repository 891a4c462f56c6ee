/*
 * Sends a monitoring task's error through the monitoring handler with a flattened description, and
 * logs an error when the send does not succeed.
 */
package ru.obmenia.scales.service.monitoring

import ru.obmenia.scales.common.LoggerApp

suspend fun Monitoring.reportTaskErrorResponse(
    taskId: String,
    error: String,
    description: Map<String, String?>?
) {
    // Keeps only the "error" entry; a null map, a missing key or a null value all become an empty
    // string.
    val descriptionString = description?.get("error") ?: ""
    val responseSent = monitoringHandler?.sendTaskError(taskId, error, descriptionString)
    // A null handler makes the safe call yield null, so it is logged just like a failed send.
    if (responseSent != true) {
        LoggerApp.error(
            "Monitoring",
            "The response to the monitoring task request could not be sent (taskId:$taskId, error:$error, description:$descriptionString)"
        )
    }
}
