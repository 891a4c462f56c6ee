package ru.obmenia.scales.service.ui.settings.main.interface_

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseSettingsFragment

class InterfaceSettingsFragment :
    BaseSettingsFragment() {

    /**
     * Built on first use and scoped to this fragment, so it survives configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            factory
        )[InterfaceSettingsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scenario editor asks for this when it closes: its copies and deletions change the scenario list.
        setFragmentResultListener("refresh_interface_view_model_items") { _, _ -> viewModel.initItems() }
    }

    override fun onResume() {
        super.onResume()
        // Back from the priorities screen, the row shows the priority saved there.
        viewModel.updateImagePriorityValue()
    }
}
