/*
 * Holds one scenario's name, default timeout, layout list and protection flag.
 */
package ru.obmenia.scales.common

data class AppScenarioInfo(val name: String?, var defaultTimeout: Long, var layouts: List<String>, var protected: Boolean = false)
