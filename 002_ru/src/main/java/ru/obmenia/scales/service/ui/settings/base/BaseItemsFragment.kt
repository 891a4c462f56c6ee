/*
 * Builds the shared settings screen: it inflates a data-bound layout that holds one list, gives
 * that list an adapter over the view model's filtered item LiveData, and draws a vertical divider
 * drawable between rows.
 */
package ru.obmenia.scales.service.ui.settings.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.databinding.FragmentSettingsBinding
import ru.obmenia.scales.service.ui.base.BaseFragment
import ru.obmenia.scales.service.ui.recyclerview.MixedAdapter

abstract class BaseItemsFragment() : BaseFragment() {
    abstract override val viewModel: ViewModelBaseItems

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DataBindingUtil.inflate<FragmentSettingsBinding>(
        inflater, R.layout.fragment_settings, container, false
    ).run {
        // The adapter gets the LiveData itself rather than a snapshot of it, together with the
        // view's lifecycle owner.
        mixedSettingsList.adapter = MixedAdapter(
            viewModel.getVisibilityItems(),
            viewLifecycleOwner
        )
        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val divider = requireContext().getDrawable(R.drawable.divider)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(divider!!)
        mixedSettingsList.addItemDecoration(dividerItemDecoration)
        root
    }
}
