/*
 * Navigates from the prediction screen to the statistic settings screen through the clicked view's
 * navigation controller.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import android.view.View

import androidx.navigation.findNavController

import ru.obmenia.scales.service.R

private object StatisticSettingsNavigator: (View) -> Unit {
    override fun invoke(view: View) {
        view.findNavController().navigate(R.id.action_PredictionFragment_to_PredictionStatisticSettings)
    }
}
