/*
 * Builds NavDirections with no arguments for the two actions that leave the prediction settings
 * screen. Each static method wraps one generated action id in an ActionOnlyNavDirections.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class PredictionSettingsFragmentDirections {
  /**
   * Private, so the class is never instantiated and serves only as a holder of static factory
   * methods.
   */
  private PredictionSettingsFragmentDirections() {
  }

  public static NavDirections actionPredictionFragmentToVisionAISettings() {
    return new ActionOnlyNavDirections(R.id.action_PredictionFragment_to_VisionAISettings);
  }

  public static NavDirections actionPredictionFragmentToPredictionStatisticSettings() {
    return new ActionOnlyNavDirections(R.id.action_PredictionFragment_to_PredictionStatisticSettings);
  }
}
