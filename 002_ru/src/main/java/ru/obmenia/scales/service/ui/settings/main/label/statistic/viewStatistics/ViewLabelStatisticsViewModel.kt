/*
 * Loads printed-label statistics for the selected date range and display mode, keeps the loaded
 * list and a sort state in LiveData, and publishes a re-sorted copy whenever either changes. A
 * caller sets selectedStatisticsMode and selectedRangeOfDate, then calls
 * updateStatisticsDataBySelectedMode, which posts converted rows into the shared list. The
 * sortedData mediator combines that list with the current SortState.
 * updateCurrentPrintedLabelsCount totals labels from whatever list is currently set.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.Collections
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.common.ui.base.BaseViewModel
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics

class ViewLabelStatisticsViewModel @Inject constructor(
    private val labelPrintingStatistics: ILabelPrintingStatistics,
    private val context: Context
) : BaseViewModel() {

    companion object {
        private const val TAG = "ViewLabelStatisticsViewModel"
    }

    var currentPrintedLabelsCount: Int = 0

    var selectedStatisticsMode = StatisticsDisplayMode.BY_DAY
    /**
     * Assigned in the init block from the current date passed through setMinTime and setMaxTime,
     * so it is never unset when first read.
     */
    var selectedRangeOfDate: Pair<Date, Date>

    private val _currentLabelStatisticData = MutableLiveData<List<PrintedLabelData>>()
    val currentLabelStatisticData: LiveData<List<PrintedLabelData>>
        get() = _currentLabelStatisticData

    fun setData(list: List<PrintedLabelData>) {
        _currentLabelStatisticData.value = list
    }

    init {
        val date = Date()
        selectedRangeOfDate = Pair(date.setMinTime(), date.setMaxTime())
    }

    private val _sortState = MutableLiveData(SortState(SortField.NUMBER, true))
    /**
     * _sortState is declared above and already holds a value, so addSource fires at once and
     * publishes an empty list before any data is loaded.
     */
    val sortedData: LiveData<List<PrintedLabelData>> = MediatorLiveData<List<PrintedLabelData>>().apply {
        fun refresh() {
            val list = _currentLabelStatisticData.value ?: emptyList()
            // The non-null assertion relies on _sortState being created with a value and only ever
            // given new SortState objects.
            val state = _sortState.value!!
            value = list.sortedWith(state.toComparator())
        }

        addSource(_currentLabelStatisticData) { refresh() }
        addSource(_sortState) { refresh() }
    }

    private data class SortState(val field: SortField, val ascending: Boolean) {
        fun toComparator(): Comparator<PrintedLabelData> {
            val base: Comparator<PrintedLabelData> = when (field) {
                SortField.NAME -> compareBy<PrintedLabelData> { it.name }
                // Codes that are null or not numeric map to Int.MIN_VALUE: "A1" sorts before "5"
                // when ascending and last when descending.
                SortField.CODE -> compareBy { it.code?.toIntOrNull() ?: Int.MIN_VALUE }
                SortField.DATE -> compareBy { it.date }
                SortField.LABEL_TYPE -> compareBy { it.labelType }
                // A null or non-numeric count compares as 0.
                SortField.COUNT -> compareBy { it.count?.toIntOrNull() ?: 0 }
                SortField.NUMBER -> compareBy { it.number }
            }
            return if (ascending) base else Collections.reverseOrder(base)
        }
    }

    enum class SortField {
        NAME, CODE, DATE, LABEL_TYPE, COUNT, NUMBER
    }

    fun toggleSort(field: SortField, ascending: Boolean? = null) {
        val cur = _sortState.value!!
        // A different field always starts ascending; the same field takes the given order or flips
        val newAsc = when {
            // Example: after NAME ascending, toggling NAME flips to descending and toggling CODE
            // gives CODE ascending; a passed ascending value applies only to the same field.
            cur.field != field -> true
            ascending != null -> ascending
            else -> !cur.ascending
        }
        _sortState.value = SortState(field, newAsc)
    }

    fun resetSortState() {
        _sortState.value = SortState(SortField.NUMBER, true)
    }

    fun updateStatisticsDataBySelectedMode() {
        viewModelScope.launch {
            when (selectedStatisticsMode) {
                StatisticsDisplayMode.BY_DAY -> {
                    // postValue delivers on the main thread later, so the list is replaced
                    // asynchronously; a null result becomes an empty list.
                    _currentLabelStatisticData.postValue(
                        labelPrintingStatistics.getPrintedLabelsDataForADay(
                            selectedRangeOfDate.first,
                            selectedRangeOfDate.second
                        )?.map {
                            PrintedLabelData.CREATOR.printedLabelsDtoToPrintedLabelData(
                                context,
                                it
                            )
                        } ?: emptyList()
                    )
                }

                StatisticsDisplayMode.BY_TIME_INTERVAL -> {
                    // Rows come from aggregated counts per date instead of one row per printed
                    // label.
                    _currentLabelStatisticData.postValue(
                        labelPrintingStatistics.getPrintedLabelsWithAggregatedCountsByDates(
                            selectedRangeOfDate.first,
                            selectedRangeOfDate.second
                        )?.map {
                            PrintedLabelData.CREATOR.aggregatedPrintedLabelDtoToPrintedLabelData(
                                context,
                                it
                            )
                        } ?: emptyList()
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Null or empty list leaves the count at 0.
     */
    fun updateCurrentPrintedLabelsCount() {
        currentPrintedLabelsCount = 0

        currentLabelStatisticData.value?.forEach {
            when (selectedStatisticsMode) {
                StatisticsDisplayMode.BY_DAY -> {
                    // Each row is one label here, so the total is the list size, assigned on every
                    // iteration.
                    currentPrintedLabelsCount = currentLabelStatisticData.value?.size ?: 0
                }

                StatisticsDisplayMode.BY_TIME_INTERVAL -> {
                    // Sums the row counts, treating non-numeric text as 0: counts "3", "5" and "x"
                    // give 8.
                    currentPrintedLabelsCount += it.count?.toIntOrNull() ?: 0
                }

                else -> {}
            }
        }
    }
}
