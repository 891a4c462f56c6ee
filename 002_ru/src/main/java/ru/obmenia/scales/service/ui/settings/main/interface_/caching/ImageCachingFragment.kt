/*
 * Fragment whose save step runs the view model's save and then saveSwitch, both with the
 * fragment's context, in that order.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.caching

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class ImageCachingFragment : BaseItemsFragmentWithSave() {
    override val viewModel by lazy {
        ViewModelProvider(this, factory).get(ImageCachingViewModel::class.java)
    }

    override fun save() {
        viewModel.save(requireContext())
        viewModel.saveSwitch(requireContext())
    }
}
