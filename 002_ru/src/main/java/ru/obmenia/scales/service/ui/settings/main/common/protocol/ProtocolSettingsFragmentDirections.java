/*
 * Holds the two navigation actions available from the protocol settings screen. Each returns an
 * argument-free NavDirections wrapping a fixed action id. The private constructor keeps the class
 * a static holder.
 */
package ru.obmenia.scales.service.ui.settings.main.common.protocol;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class ProtocolSettingsFragmentDirections {
  private ProtocolSettingsFragmentDirections() {
  }

  public static NavDirections actionProtocolFragmentToShtrihProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_ProtocolFragment_to_ShtrihProtocolFragment);
  }

  public static NavDirections actionProtocolFragmentToPos2ProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_ProtocolFragment_to_Pos2ProtocolFragment);
  }
}
