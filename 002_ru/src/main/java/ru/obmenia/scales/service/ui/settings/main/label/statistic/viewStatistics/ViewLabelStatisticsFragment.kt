/*
 * Shows printed-label statistics in a sortable table, either for one chosen day or for a date
 * range, with the mode picked from a spinner. A date picker or range picker sets the view model's
 * selectedRangeOfDate, then updateStatisticsDataBySelectedMode reloads the data.
 * currentLabelStatisticData rebuilds the list adapter and the total count. sortedData pushes
 * re-sorted rows into the existing adapter. Header clicks toggle the sort field in the view model
 * and show that column's arrow. The shared local-time calendar holds the chosen day across the day
 * picker, the button text and the spinner's by-day branch.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic.viewStatistics

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentViewStatisticsBinding
import ru.obmenia.scales.service.ui.base.BaseFragment

class ViewLabelStatisticsFragment : BaseFragment() {
    /**
     * Created on first access and scoped to this fragment, so it survives view recreation while
     * the fragment lives.
     */
    override val viewModel : ViewLabelStatisticsViewModel by lazy {
        ViewModelProvider(
            this,
            factory
        )[ViewLabelStatisticsViewModel::class.java]
    }

    /**
     * Replaced by a new instance each time currentLabelStatisticData emits, because the adapter
     * takes the display mode only when it is built.
     */
    private lateinit var mAdapter : StatisticsItemsRvAdapter

    private lateinit var mStatisticsRecyclerView : RecyclerView
    private lateinit var mTotalCountTextView : TextView
    private lateinit var mDatePickerButton : MaterialButton
    private lateinit var mDateIntervalPickerButton : MaterialButton
    private lateinit var mSpDataType : Spinner

    private lateinit var mNameLinearLayout : LinearLayout
    private lateinit var mCodeLinearLayout : LinearLayout
    private lateinit var mLabelTypeLinearLayout : LinearLayout
    private lateinit var mCountLinearLayout : LinearLayout
    private lateinit var mDateLinearLayout : LinearLayout
    private lateinit var mWeightOrQuantityLinearLayout : LinearLayout
    private lateinit var mPrintingSourceLinearLayout : LinearLayout
    private lateinit var mLabelNumberLinerLayout: LinearLayout

    private lateinit var mNameSortingArrow : ImageView
    private lateinit var mCodeSortingArrow : ImageView
    private lateinit var mLabelTypeSortingArrow : ImageView
    private lateinit var mCountSortingArrow : ImageView
    private lateinit var mDateSortingArrow : ImageView
    private lateinit var mLabelNumberSortingArrow : ImageView


    // ---- DatePickerButton -------
    private val todayUtcMs = MaterialDatePicker.todayInUtcMilliseconds()
    /**
     * Exactly seven days of milliseconds before today's UTC midnight, so it is also a UTC
     * midnight. The default range therefore covers eight calendar days including today.
     */
    private val weekAgoUtcMs = todayUtcMs - TimeUnit.DAYS.toMillis(7)

    /**
     * Formats in UTC because range-picker selections are UTC midnights. In a zone behind UTC,
     * local formatting would print the previous day.
     */
    private val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Local-zone calendar starting at the current moment. It holds the day chosen in by-day mode
     * and keeps the time of day, since only year, month and day are ever set.
     */
    private val calendar: Calendar = Calendar.getInstance()
    // ---- DatePickerButton -------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentViewStatisticsBinding
        = DataBindingUtil.inflate(inflater, R.layout.fragment_view_statistics, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        mStatisticsRecyclerView = binding.rvStatistics
        mTotalCountTextView = binding.tvTotalCount!!
        mDatePickerButton = binding.btnDatePicker!!
        mDateIntervalPickerButton = binding.btnDateRangePicker!!

        mSpDataType = binding.spDataType!!

        mNameLinearLayout = binding.headerLlProductName
        mCodeLinearLayout = binding.headerLlProductCode
        mLabelTypeLinearLayout = binding.headerLlLabelType
        mCountLinearLayout = binding.headerLlPrintingCount
        mDateLinearLayout = binding.headerLlPrintDate
        mWeightOrQuantityLinearLayout = binding.headerLlWeightOrQuantity
        mPrintingSourceLinearLayout = binding.headerLlPrintingSource
        mLabelNumberLinerLayout = binding.headerLlLabelNumber

        mNameSortingArrow = binding.productNameSortingArrow
        mCodeSortingArrow = binding.codeSortingArrow
        mLabelTypeSortingArrow = binding.labelTypeSortingArrow
        mCountSortingArrow = binding.countSortingArrow
        mDateSortingArrow = binding.dateSortingArrow
        mLabelNumberSortingArrow = binding.labelNumberSortingArrow

        // Needs mDatePickerButton to be assigned above, so it stays after the bindings.
        updateDatePickerText()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Options follow the enum's declaration order; the spinner listener maps a position back
        // with entries[position], so both lists must stay in that order.
        val statisticsOptions = StatisticsDisplayMode.entries.map { getString(it.resourceId) }

        val spinnerAdapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_item, statisticsOptions
        )

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Setting the adapter makes the spinner report its initial selection to the listener,
        // which loads the data for the first mode.
        mSpDataType.adapter = spinnerAdapter
        mSpDataType.onItemSelectedListener = dataTypeItemSelectedListener
        // Shows the default range before any pick, matching the range the spinner's interval
        // branch requests.
        mDateIntervalPickerButton.text = formatRange(weekAgoUtcMs, todayUtcMs)
        // Starts empty so the RecyclerView has an adapter before the first data arrives.
        mAdapter = updateStatisticsItemsRvAdapter(listOf())
        mStatisticsRecyclerView.adapter = mAdapter

        // Sorting only reorders rows, so the current adapter is reused and not rebuilt.
        viewModel.sortedData.observe(viewLifecycleOwner) { labelsData ->
            mAdapter.updateStatistics(labelsData)
        }

        // A new data set may come with a new display mode, so the adapter is rebuilt with the
        // current selectedStatisticsMode before the rows are applied. The count is recalculated
        // before it is read for the total.
        viewModel.currentLabelStatisticData.observe(viewLifecycleOwner) { labelsData ->
            mAdapter = updateStatisticsItemsRvAdapter(labelsData)
            mStatisticsRecyclerView.adapter = mAdapter
            mAdapter.updateStatistics(labelsData)

            viewModel.updateCurrentPrintedLabelsCount()
            mTotalCountTextView.text = viewModel.currentPrintedLabelsCount.toString()
        }

        mNameLinearLayout.setOnClickListener {
            // Each header asks the view model to toggle its field, then shows and rotates only
            // that column's arrow.
            viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.NAME)
            updateSortingView(mNameSortingArrow)
        }

        mCodeLinearLayout.setOnClickListener {
            viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.CODE)
            updateSortingView(mCodeSortingArrow)
        }

        mLabelTypeLinearLayout.setOnClickListener {
            viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.LABEL_TYPE)
            updateSortingView(mLabelTypeSortingArrow)
        }

        mDateLinearLayout.setOnClickListener {
            viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.DATE)
            updateSortingView(mDateSortingArrow)
        }

        mCountLinearLayout.setOnClickListener {
            viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.COUNT)
            updateSortingView(mCountSortingArrow)
        }

        mLabelNumberLinerLayout.setOnClickListener {
            viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.NUMBER)
            updateSortingView(mLabelNumberSortingArrow)
        }

        mDatePickerButton.setOnClickListener {
            val dialogContext = getContext()!!
            // DatePickerDialog and Calendar both use zero-based months, so month passes straight
            // into calendar.set.
            val dataSetListener = DatePickerDialog.OnDateSetListener {
                    _, year, month, dayOfMonth ->

                calendar.set(year, month, dayOfMonth)

                updateDatePickerText()
                // Both ends of the range come from the same instant, one passed through setMinTime
                // and the other through setMaxTime.
                viewModel.selectedRangeOfDate = (
                    Pair(
                        Date(calendar.timeInMillis).setMinTime(),
                        Date(calendar.timeInMillis).setMaxTime(),
                    )
                )

                // Data is reloaded first, then the sort state is reset and the date sort applied
                // to the new rows.
                viewModel.updateStatisticsDataBySelectedMode()
                viewModel.resetSortState()
                viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.DATE, false)
                setByDayModeDefaultViewState()
            }

            // Opens the dialog on the last chosen day, or on today before any choice.
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

            DatePickerDialog(dialogContext, dataSetListener, year, month, dayOfMonth).show()
        }

        mDateIntervalPickerButton.setOnClickListener {
            // The picker always opens preselected on the default week, not on the previously
            // chosen range.
            val picker = MaterialDatePicker.Builder.dateRangePicker()
                .setSelection(androidx.core.util.Pair(weekAgoUtcMs, todayUtcMs))
                .build()

            picker.addOnPositiveButtonClickListener { selection ->
                val startDate = utcDayToLocalDate(selection.first)
                val endDate = utcDayToLocalDate(selection.second)

                viewModel.selectedRangeOfDate = (
                    Pair(startDate.setMinTime(), endDate.setMaxTime()))

                // Formats the raw UTC values with the UTC formatter, so the label shows the days
                // actually picked.
                mDateIntervalPickerButton.text = formatRange(selection.first, selection.second)
                viewModel.updateStatisticsDataBySelectedMode()
                viewModel.resetSortState()
                viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.CODE, true)
                setByIntervalModeDefaultViewState()
                mTotalCountTextView.text = viewModel.currentPrintedLabelsCount.toString()
            }
            picker.show(childFragmentManager, "DATE_RANGE_PICKER")
        }
    }

    /**
     * Handles both the initial selection and user changes. For each mode it sets a default range,
     * reloads the data and resets columns and sorting.
     */
    private val dataTypeItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>, view: View?, position: Int, id: Long
        ) {
            val selectedMode: StatisticsDisplayMode = StatisticsDisplayMode.entries[position]
            viewModel.selectedStatisticsMode = selectedMode
            viewModel.resetSortState()
            Log.d("5456465464","selectedMode: ${selectedMode.name}")

            when(selectedMode){
                StatisticsDisplayMode.BY_DAY -> {
                    // Uses whatever day the calendar holds, so returning to by-day mode keeps the
                    // previously picked day.
                    viewModel.selectedRangeOfDate = (Pair(Date(calendar.timeInMillis).setMinTime(), Date(calendar.timeInMillis).setMaxTime()))
                    viewModel.updateStatisticsDataBySelectedMode()

                    setByDayModeDefaultViewState()
                    viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.DATE, false)
                }
                StatisticsDisplayMode.BY_TIME_INTERVAL -> {
                    // Ends at the current time rather than at weekAgoUtcMs's end day, which keeps
                    // the range in line with the button text set in onViewCreated.
                    viewModel.selectedRangeOfDate = (Pair(utcDayToLocalDate(weekAgoUtcMs).setMinTime(), Date().setMaxTime()))
                    viewModel.updateStatisticsDataBySelectedMode()

                    setByIntervalModeDefaultViewState()
                    viewModel.toggleSort(ViewLabelStatisticsViewModel.SortField.CODE, false)
                }
                else -> {

                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Binds the list to the mode active at call time; an adapter built earlier keeps its old mode.
     */
    private fun updateStatisticsItemsRvAdapter(labels : List<PrintedLabelData>): StatisticsItemsRvAdapter {
        return StatisticsItemsRvAdapter(
            labels, viewModel.selectedStatisticsMode)
    }

    /**
     * Flips between 0 and 180 degrees over 200 ms. At rotation 0 or 360 it goes to 180; at 180 it
     * returns to 0. A value left mid-animation, for example 90, goes to 0.
     */
    private fun rotate180(view: ImageView){
        view.animate().rotation(
            if (view.rotation % 360f == 0f) 180f else 0f
        ).setDuration(200).start()
    }

    /**
     * Matches the clicked arrow by identity against the six arrow fields, sets each arrow's
     * visibility for that column, then rotates the clicked one to show the direction.
     */
    private fun updateSortingView(selectedView: ImageView){
        when(selectedView){
            mNameSortingArrow -> {
                mNameSortingArrow.visibility = View.VISIBLE
                mCodeSortingArrow.visibility = View.GONE
                mLabelTypeSortingArrow.visibility = View.GONE
                mCountSortingArrow.visibility = View.GONE
                mDateSortingArrow.visibility = View.GONE
                mLabelNumberSortingArrow.visibility = View.GONE
            }
            mCodeSortingArrow -> {
                mNameSortingArrow.visibility = View.GONE
                mCodeSortingArrow.visibility = View.VISIBLE
                mLabelTypeSortingArrow.visibility = View.GONE
                mCountSortingArrow.visibility = View.GONE
                mDateSortingArrow.visibility = View.GONE
                mLabelNumberSortingArrow.visibility = View.GONE
            }
            mLabelTypeSortingArrow -> {
                mNameSortingArrow.visibility = View.GONE
                mCodeSortingArrow.visibility = View.GONE
                mLabelTypeSortingArrow.visibility = View.VISIBLE
                mDateSortingArrow.visibility = View.GONE
                mCountSortingArrow.visibility = View.GONE
                mLabelNumberSortingArrow.visibility = View.GONE
            }
            mCountSortingArrow -> {
                mNameSortingArrow.visibility = View.GONE
                mCodeSortingArrow.visibility = View.GONE
                mLabelTypeSortingArrow.visibility = View.GONE
                mCountSortingArrow.visibility = View.VISIBLE
                mDateSortingArrow.visibility = View.GONE
                mLabelNumberSortingArrow.visibility = View.GONE
            }
            mDateSortingArrow -> {
                mNameSortingArrow.visibility = View.GONE
                mCodeSortingArrow.visibility = View.GONE
                mLabelTypeSortingArrow.visibility = View.GONE
                mCountSortingArrow.visibility = View.GONE
                mDateSortingArrow.visibility = View.VISIBLE
                mLabelNumberSortingArrow.visibility = View.VISIBLE
            }
            mLabelNumberSortingArrow -> {
                mNameSortingArrow.visibility = View.GONE
                mCodeSortingArrow.visibility = View.GONE
                mLabelTypeSortingArrow.visibility = View.GONE
                mCountSortingArrow.visibility = View.GONE
                mDateSortingArrow.visibility = View.VISIBLE
                mLabelNumberSortingArrow.visibility = View.VISIBLE
            }
        }
        rotate180(selectedView)
    }

    // Date picker button
    private fun updateDatePickerText() {
        val displayDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        mDatePickerButton.text = displayDateFormat.format(calendar.time)
    }

    /**
     * Range mode shows one aggregated row per item, so the per-print columns are hidden and the
     * count column is shown. The code arrow is shown because this mode starts sorted by code.
     */
    private fun setByIntervalModeDefaultViewState(){
        mDateLinearLayout.visibility = View.GONE
        mWeightOrQuantityLinearLayout.visibility = View.GONE
        mPrintingSourceLinearLayout.visibility = View.GONE
        mCountLinearLayout.visibility = View.VISIBLE
        mLabelNumberLinerLayout.visibility = View.GONE
        mDateIntervalPickerButton.visibility = View.VISIBLE
        mDatePickerButton.visibility = View.GONE


        mCodeSortingArrow.visibility = View.VISIBLE
    }

    /**
     * Mirror of the interval layout: per-print columns are shown and the count column hidden.
     * Arrow visibility is left to the sort calls that follow.
     */
    private fun setByDayModeDefaultViewState(){
        mDateLinearLayout.visibility = View.VISIBLE
        mWeightOrQuantityLinearLayout.visibility = View.VISIBLE
        mPrintingSourceLinearLayout.visibility = View.VISIBLE
        mCountLinearLayout.visibility = View.GONE
        mLabelNumberLinerLayout.visibility = View.VISIBLE
        mDateIntervalPickerButton.visibility = View.GONE
        mDatePickerButton.visibility = View.VISIBLE
    }

    /** Maps a UTC-midnight value to the local-zone start of the same calendar day. */
    private fun utcDayToLocalDate(utcMs: Long): Date {
        // Reads the calendar fields in UTC, so a UTC-midnight input yields its own day and not the
        // local day, which may be one earlier.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMs }
        return Calendar.getInstance().apply {
            // clear() zeroes the time fields, so the result is local midnight with no leftover
            // hours or milliseconds from getInstance().
            clear()
            set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        }.time
    }

    /** Форматирует интервал из двух UTC-мс в строку вида «dd.MM.yyyy – dd.MM.yyyy». */
    private fun formatRange(startMs: Long, endMs: Long): String {
        // Example: the default selection gives the UTC date of weekAgoUtcMs, then today's UTC
        // date, joined by a spaced dash.
        return dateFormatter.format(Date(startMs)) + " – " + dateFormatter.format(Date(endMs))
    }
}
