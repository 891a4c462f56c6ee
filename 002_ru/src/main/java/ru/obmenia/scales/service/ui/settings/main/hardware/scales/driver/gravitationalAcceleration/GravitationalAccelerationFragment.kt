/*
 * Settings screen for gravitational acceleration: saving is passed to its view model, and a number
 * sent back as a fragment result overrides the chosen city.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem

class GravitationalAccelerationFragment : BaseItemsFragmentWithSave() {

    /**
     * Built on first access with the inherited factory and scoped to this fragment, so the same
     * instance outlives configuration changes.
     */
    override val viewModel: GravitationalAccelerationViewModel by lazy {
        ViewModelProvider(this@GravitationalAccelerationFragment, factory).get(GravitationalAccelerationViewModel::class.java)
    }

    override fun save() {
        // Must run only while the fragment is attached, because requireContext throws otherwise.
        viewModel.save(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A manually entered value replaces the city choice
        setFragmentResultListener("gravitational_acceleration_request") { _: String, bundle: Bundle ->
            viewModel.gravitationalAcceleration = bundle.getDouble("gravitational_acceleration")
            // The value is read above before clearing; a missing key would have given 0.0.
            bundle.clear()
            viewModel.cityItemChoose.currentItem = ChooseItem.EMPTY_CHOOSE
        }
        // The listener is registered again on each view creation, and the new one replaces the
        // previous listener for this request key.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
