/*
 * Builds navigation directions that lead from the main settings screen to each settings
 * sub-screen. Every factory wraps one action id from R in an ActionOnlyNavDirections that carries
 * no arguments, and the caller passes the result to a NavController's navigate method.
 */
package ru.obmenia.scales.service.ui.settings.main;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class MainSettingsFragmentDirections {
  /**
   * Private so the class is never instantiated; callers use only its static factories.
   */
  private MainSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToCommonFragment() {
    // A new object is built on each call, and its arguments Bundle is empty.
    // NavController.navigate throws IllegalArgumentException if the current destination has no
    // action with this id.
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_CommonFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToHardwareFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_HardwareFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToInterfaceFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_InterfaceFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_ProtocolFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToLoggingFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_LoggingFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToNetworkGraphFragment() {
    // The factories differ only in their action id, so a new target screen needs its own action id
    // in R and a method of this same shape.
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_NetworkGraphFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToLabelFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_LabelFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToMonitoringSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_MonitoringSettingsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSecurityFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_SecurityFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_InfoFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToPreSaleFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_PreSaleFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToPredictionGraphFragment() {
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_PredictionGraphFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToDatabaseFragment() {
    // The id is an R constant, so renaming the action removes that constant and this line no
    // longer compiles until it is updated.
    return new ActionOnlyNavDirections(R.id.action_MainFragment_to_DatabaseFragment);
  }
}
