/*
 * Binding adapters that set a view's visibility, set its background colour from a colour resource,
 * and pass ChooseData into a SettingChooseContainer.
 */
package ru.obmenia.scales.service.ui.common.binding

import android.content.res.Resources
import android.view.View
import androidx.databinding.BindingAdapter
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData
import ru.obmenia.scales.service.ui.settings.items.details.view.SettingChooseContainer

object ViewBinding {

    @BindingAdapter("visibility")
    @JvmStatic
    fun setVisibility(
        view: View,
        value: Int
    ) {
        // Takes the View.VISIBLE, INVISIBLE or GONE constants as they are.
        view.visibility = value
    }

    @BindingAdapter("dataRadioGroup")
    @JvmStatic
    fun setDataSettingChooseContainer(
        view: SettingChooseContainer,
        value: ChooseData
    ) {
        view.data = value
    }

    private fun getColor(resources: Resources, idColor: Int): Int {
        // Passing a null theme means theme attributes inside the colour are not resolved.
        return resources.getColor(idColor, null)
    }

    @BindingAdapter("backgroundColor")
    @JvmStatic
    fun setBackgroundColor(
        view: View,
        resource: Int
    ) {
        // Zero stands for no colour, so the existing background is kept.
        if (resource != 0) {
            view.setBackgroundColor(
                getColor(
                    view.resources,
                    resource
                )
            )
        }
    }
}
