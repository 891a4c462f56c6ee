/*
 * Builds navigation directions from the advertisement settings screen, offering one static factory
 * that returns NavDirections carrying only an action id and no arguments.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.advertisement;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class AdvertisementSettingsFragmentDirections {
  /**
   * The private constructor prevents instantiation, so callers use the static factory.
   */
  private AdvertisementSettingsFragmentDirections() {
  }

  public static NavDirections actionAdvertisementFragmentToAdvertisementContentManagerFragment() {
    return new ActionOnlyNavDirections(R.id.action_AdvertisementFragment_to_AdvertisementContentManagerFragment);
  }
}
