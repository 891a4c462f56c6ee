/*
 * Settings screens save by passing the fragment's context to their settings view model.
 */
package ru.obmenia.scales.service.ui.settings.base

abstract class BaseSettingsFragment : BaseItemsFragmentWithSave() {
    abstract override val viewModel: ViewModelBaseSimpleSettings

    override fun save() {
        // requireContext throws when the fragment is not attached.
        viewModel.save(requireContext())
    }
}
