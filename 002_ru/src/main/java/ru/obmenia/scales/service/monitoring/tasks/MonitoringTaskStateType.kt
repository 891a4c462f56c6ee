/*
 * Lists the states a monitoring task result can report, with a lookup by state name.
 */
package ru.obmenia.scales.service.monitoring.tasks

enum class MonitoringTaskStateType {
    IN_PROGRESS,
    ERROR,
    SUCCESS;


    companion object {
        /**
         * Matches only the exact, case-sensitive constant name; any other string yields null.
         */
        fun getByName(str: String): MonitoringTaskStateType? {
            entries.forEach {
                if (it.name == str) return it
            }
            return null
        }
    }
}
