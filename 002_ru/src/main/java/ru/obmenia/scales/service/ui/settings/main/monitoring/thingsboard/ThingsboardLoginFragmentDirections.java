/*
 * Exposes the navigation action from the Thingsboard login screen to its settings screen as
 * directions that carry no arguments.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class ThingsboardLoginFragmentDirections {
  /**
   * The private constructor blocks instances, since the class only offers static helpers.
   */
  private ThingsboardLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionThingsboardLoginFragmentToThingsboardSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_ThingsboardLoginFragment_to_ThingsboardSettingsFragment);
  }
}
