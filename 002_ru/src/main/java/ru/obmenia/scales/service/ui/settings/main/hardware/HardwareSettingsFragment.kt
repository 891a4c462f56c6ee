/*
 * Hardware settings screen that asks its view model to rebuild the hardware item list every time
 * the fragment creates its view, then lets the base fragment inflate as usual.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragment

class HardwareSettingsFragment : BaseItemsFragment() {
    override val viewModel: HardwareSettingsViewModel by lazy {
        ViewModelProvider(this, factory).get(HardwareSettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The rebuild is asynchronous, so the base view is created before the fresh items arrive.
        viewModel.initItems()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
