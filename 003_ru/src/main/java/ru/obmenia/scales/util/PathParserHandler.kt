/*
 * Rewrites slash-separated paths: each segment equal to $scenario becomes Scenarios/ followed by
 * the current scenario directory, e.g. $scenario/a.json becomes Scenarios/<dir>/a.json.
 */
package ru.obmenia.scales.util

import ru.obmenia.scales.ui.ScenarioHolder

class PathParserHandler(
    val scenarioHolder: ScenarioHolder
) {
    fun parsePath(src: String): String =
        src.split("/").toMutableList().map { item ->
            when (item) {
                "\$scenario" -> "Scenarios/${scenarioHolder.scenarioDirName!!}"
                else -> item
            }
        }.joinToString("/")
}
