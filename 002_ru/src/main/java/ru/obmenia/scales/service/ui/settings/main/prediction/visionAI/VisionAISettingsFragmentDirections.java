/*
 * Builds NavDirections with no arguments for the two actions that leave the Vision AI settings
 * screen, whose ids name VisionAICalibration and VisionAIBackupAnalytica. Each method wraps its
 * action id in an ActionOnlyNavDirections.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class VisionAISettingsFragmentDirections {
  private VisionAISettingsFragmentDirections() {
  }

  /**
   * Every call creates a new ActionOnlyNavDirections, so a caller can keep or drop the returned
   * object without affecting later calls.
   */
  public static NavDirections actionVisionAISettingsToVisionAICalibration() {
    return new ActionOnlyNavDirections(R.id.action_VisionAISettings_toVisionAICalibration);
  }

  public static NavDirections actionVisionAISettingsToVisionAIBackupAnalytica() {
    return new ActionOnlyNavDirections(R.id.action_VisionAISettings_toVisionAIBackupAnalytica);
  }
}
