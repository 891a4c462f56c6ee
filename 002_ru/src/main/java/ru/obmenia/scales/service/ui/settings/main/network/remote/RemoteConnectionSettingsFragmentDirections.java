/*
 * Holds static navigation actions from the remote connection settings screen to its ADB, FTP, SSH,
 * SNMP and VNC screens. Each method returns a new ActionOnlyNavDirections built from the matching
 * action id in R. The navigation graph resolves that id to a destination, and no arguments are
 * passed.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class RemoteConnectionSettingsFragmentDirections {
  /**
   * The private constructor prevents instances, so callers use only the static methods.
   */
  private RemoteConnectionSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRemoteConnectionFragmentToAdbFragment() {
    return new ActionOnlyNavDirections(R.id.action_RemoteConnectionFragment_to_AdbFragment);
  }

  @NonNull
  public static NavDirections actionRemoteConnectionFragmentToFtpFragment() {
    return new ActionOnlyNavDirections(R.id.action_RemoteConnectionFragment_to_FtpFragment);
  }

  @NonNull
  public static NavDirections actionRemoteConnectionFragmentToSshFragment() {
    return new ActionOnlyNavDirections(R.id.action_RemoteConnectionFragment_to_SshFragment);
  }

  @NonNull
  public static NavDirections actionRemoteConnectionFragmentToSnmpFragment() {
    return new ActionOnlyNavDirections(R.id.action_RemoteConnectionFragment_to_SnmpFragment);
  }

  @NonNull
  public static NavDirections actionRemoteConnectionFragmentToVncFragment() {
    return new ActionOnlyNavDirections(R.id.action_RemoteConnectionFragment_to_VncFragment);
  }
}
