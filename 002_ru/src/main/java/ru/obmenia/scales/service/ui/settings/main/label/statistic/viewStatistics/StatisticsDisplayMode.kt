/*
 * Two ways of showing print statistics, each carrying the string resource used as its label.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics

import ru.obmenia.scales.service.R

enum class StatisticsDisplayMode(val resourceId: Int) {

    BY_DAY(R.string.detailed_statistics_for_the_day),
    BY_TIME_INTERVAL(R.string.general_statistics_for_a_given_interval)

}
