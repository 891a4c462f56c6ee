/*
 * Shows the USB device settings screen: the view model comes lazily from the inherited factory,
 * and each save request goes to it.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.usb

import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.service.ui.settings.base.BaseItemsFragmentWithSave

class HardwareManageUsbFragment : BaseItemsFragmentWithSave() {

    override val viewModel: HardwareManageUsbViewModel by lazy {
        ViewModelProvider(
            this,
            factory
        ).get(HardwareManageUsbViewModel::class.java)
    }

    override fun save() {
        // requireContext throws if the fragment is not attached.
        viewModel.save(requireContext())
    }
}
