/*
 * Lets the user enter parameters for calculating gravitational acceleration, sends the computed
 * value back to the previous screen as a fragment result, and navigates up. When the view model
 * returns null, the screen stays open.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver.gravitationalAcceleration.calculateByParameters

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class CalculateByParametersFragment : BaseItemsFragmentWithSave() {

    /**
     * Created on first access from the factory supplied by the base class.
     */
    override val viewModel: CalculateByParametersViewModel by lazy {
        ViewModelProvider(this, factory).get(CalculateByParametersViewModel::class.java)
    }

    override fun save() {
        val gravitationalAcceleration = viewModel.calculateGravitationalAcceleration(requireContext())

        if (gravitationalAcceleration != null) {
            val result = bundleOf("gravitational_acceleration" to gravitationalAcceleration)
            // Only a listener registered under this same request key receives the value, and it
            // must read it with the same bundle key.
            setFragmentResult("gravitational_acceleration_request", result)
            findNavController().navigateUp()
        }
    }
}
