package ru.obmenia.scales.domain.base

data class ExecutionResult<out T>(val result: T? = null, val error: String? = null){
    /**
     * Success depends only on error being null, so result may still be null.
     */
    val success: Boolean
        get() = error == null
}
