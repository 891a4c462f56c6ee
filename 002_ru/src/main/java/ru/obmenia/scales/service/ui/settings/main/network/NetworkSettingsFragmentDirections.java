/*
 * Offers static navigation actions from the network settings screen to its reboot, remote
 * connection and current connection screens. Each call wraps one action id from R in a new
 * ActionOnlyNavDirections, which carries no arguments.
 */
package ru.obmenia.scales.service.ui.settings.main.network;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class NetworkSettingsFragmentDirections {
  /**
   * The private constructor keeps the class a holder of static methods only.
   */
  private NetworkSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNetworkFragmentToRebootSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_NetworkFragment_to_RebootSettingsFragment);
  }

  @NonNull
  public static NavDirections actionNetworkFragmentToRemoteConnectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_NetworkFragment_to_RemoteConnectionFragment);
  }

  @NonNull
  public static NavDirections actionNetworkFragmentToCurrentNetworkConnectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_NetworkFragment_to_CurrentNetworkConnectionFragment);
  }
}
