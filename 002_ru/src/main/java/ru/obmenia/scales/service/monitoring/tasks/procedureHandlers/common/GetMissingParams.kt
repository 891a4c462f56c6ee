package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.common

/**
 * Null params reports every mandatory key missing; keys with null values count as present.
 */
fun getMissingParams(params: Map<String, Any?>?, mandatoryParams: List<String>): List<String> {
    return params?.let {
        mandatoryParams.filter { !params.containsKey(it) }
    } ?: mandatoryParams
}

/** The same check in receiver form, as the task handlers call it. */
@JvmName("getMissingParamsOf")
fun Map<String, Any?>?.getMissingParams(mandatoryParams: List<String>): List<String> =
    getMissingParams(this, mandatoryParams)
