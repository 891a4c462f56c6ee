/*
 * Displays the barcode structures and opens the editor for the entry the user taps. The view
 * model's list LiveData drives the RecyclerView, and each emission builds a new adapter instead of
 * updating the old one. Data is reloaded in onResume, so coming back from the editor shows current
 * values. A tap navigates with the chosen structure's number under the key structure_number.
 */
package ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentBarcodeStructureSelectionBinding
import ru.obmenia.scales.service.hardware.printer.model.BarcodeStructure
import ru.obmenia.scales.service.ui.base.BaseFragment

class BarcodeStructureSelectionFragment : BaseFragment() {
    override val viewModel: BarcodeStructureSelectionViewModel by lazy {
        factory.create(BarcodeStructureSelectionViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate<FragmentBarcodeStructureSelectionBinding>(
                inflater,
                R.layout.fragment_barcode_structure_selection,
                container,
                false
            )
        // Needed so bound LiveData in the layout updates with this fragment's view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.barcodeStructuresList.observe(viewLifecycleOwner) {
            // Each new list replaces the whole adapter, so every row is rebound from scratch.
            binding.rvBarcodeStructures.adapter = getAdapter(it)
        }
        // A VERTICAL divider goes between rows stacked top to bottom, which draws horizontal lines
        // and explains the variable name.
        val horizontalDecoration =
            DividerItemDecoration(
                binding.rvBarcodeStructures.context,
                DividerItemDecoration.VERTICAL
            )
        binding.rvBarcodeStructures.addItemDecoration(horizontalDecoration)

        return binding.root
    }

    private fun getAdapter(items: List<BarcodeStructure>): BarcodeStructurePreviewRvAdapter {
        return BarcodeStructurePreviewRvAdapter(items, requireContext(), object :
            BarcodeStructurePreviewRvAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: BarcodeStructure) {
                val bundle = bundleOf(
                    "structure_number" to item.number
                )
                // view is null after the fragment's view is destroyed, and in that case the safe
                // calls make the tap do nothing.
                view?.findNavController()
                    ?.navigate(
                        R.id.action_BarcodeStructureSelectionFragment_to_BarcodeStructureEditorFragment,
                        bundle
                    )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here instead of only in onCreateView picks up structures that were changed in
        // the editor when the user navigates back.
        viewModel.reInitData()
    }
}
