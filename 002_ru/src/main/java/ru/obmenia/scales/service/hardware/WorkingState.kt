/*
 * Closed set of device lifecycle states, with an idle check.
 */
package ru.obmenia.scales.service.hardware

sealed class WorkingState {
    object Stopped : WorkingState()
    object Loading : WorkingState()
    data class Error(val text: String? = null) : WorkingState()
    object Work : WorkingState()

    companion object {
        /**
         * Stopped and every Error count as not working.
         */
        fun WorkingState.isNotWorking(): Boolean {
            return this !is Loading && this !is Work
        }
    }
}
