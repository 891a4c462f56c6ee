/*
 * Shows a label preview screen whose spinner lets the user pick a printable data type and forwards
 * the choice to the view model. onCreateView inflates the data-bound layout and keeps the spinner.
 * onViewCreated then fills the spinner with localized names in PrintableData.Type order and
 * attaches the selection listener, so a spinner position equals the type's ordinal.
 */
package ru.obmenia.scales.service.ui.settings.main.label.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentPreviewLabelBinding
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.ui.base.BaseFragment

class PreviewLabelFragment : BaseFragment() {

    private lateinit var mSpDataType: Spinner

    override val viewModel: PreviewLabelViewModel by lazy {
        ViewModelProvider(this, factory)[PreviewLabelViewModel::class.java]
    }

    private val dataTypeItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // This lookup holds only while the spinner entries are built from
            // PrintableData.Type.values() in the same order; for example, position 2 selects the
            // third declared type.
            viewModel.updateSelectedDataType(PrintableData.Type.values()[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            /* NOP */
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentPreviewLabelBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_preview_label,
                container,
                false
            )
        // Binding to the view lifecycle lets LiveData expressions in the layout update while the
        // view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Kept for onViewCreated, which relies on this assignment having already run.
        this.mSpDataType = binding.spDataType
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            PrintableData.Type.values().map { getString(it.resourceId) }
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpDataType.adapter = adapter
        mSpDataType.onItemSelectedListener = dataTypeItemSelectedListener
    }
}
