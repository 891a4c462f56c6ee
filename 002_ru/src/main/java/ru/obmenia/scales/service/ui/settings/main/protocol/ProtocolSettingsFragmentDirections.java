/*
 * Builds argument-free navigation directions from the protocol settings screen to its two
 * protocol-specific screens, each wrapping one navigation-graph action id for a navigation
 * controller to follow.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class ProtocolSettingsFragmentDirections {
  /**
   * Private so the class is never instantiated; callers use only the static factories.
   */
  private ProtocolSettingsFragmentDirections() {
  }

  public static NavDirections actionProtocolFragmentToShtrihProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_ProtocolFragment_to_ShtrihProtocolFragment);
  }

  public static NavDirections actionProtocolFragmentToPos2ProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_ProtocolFragment_to_Pos2ProtocolFragment);
  }
}
