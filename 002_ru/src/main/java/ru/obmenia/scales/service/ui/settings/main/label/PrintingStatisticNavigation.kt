/*
 * Stateless singleton that navigates from the label screen to the printing statistics screen
 * through the navigation controller found from the given view.
 */
package ru.obmenia.scales.service.ui.settings.main.label

import android.view.View
import androidx.navigation.findNavController
import ru.obmenia.scales.service.R

internal object PrintingStatisticNavigation : (View) -> Unit {
  override fun invoke(view: View) {
    view.findNavController()
      .navigate(R.id.action_LabelFragment_to_LabelPrintingStatisticSettingsFragment)
  }
}
