/*
 * Exposes a single navigation action from the monitoring settings screen to the monitoring tasks
 * settings screen.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class MonitoringSettingsFragmentDirections {
  private MonitoringSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMonitoringSettingsFragmentToObmeniaMonitoringTasksSettingsFragment(
      ) {
    // No arguments travel with this action, so the destination receives only the action id.
    return new ActionOnlyNavDirections(R.id.action_MonitoringSettingsFragment_to_ObmeniaMonitoringTasksSettingsFragment);
  }
}
