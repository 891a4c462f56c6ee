/*
 * Supplies the navigation actions that leave the hardware settings screen, one static method per
 * target screen. Each method wraps a generated action id in an ActionOnlyNavDirections, which
 * carries no arguments, so the target screen receives nothing beyond the navigation itself.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmenia.scales.service.R;

public class HardwareSettingsFragmentDirections {
  /**
   * Private so the class serves only as a holder of static methods.
   */
  private HardwareSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHardwareFragmentToHardwarePrinterFragment() {
    // NavController.navigate fails at runtime with this object if the action id is not defined for
    // the current destination in the navigation graph.
    return new ActionOnlyNavDirections(R.id.action_HardwareFragment_to_HardwarePrinterFragment);
  }

  @NonNull
  public static NavDirections actionHardwareFragmentToHardwareScalesFragment() {
    return new ActionOnlyNavDirections(R.id.action_HardwareFragment_to_HardwareScalesFragment);
  }

  @NonNull
  public static NavDirections actionHardwareFragmentToHardwareCameraFragment() {
    return new ActionOnlyNavDirections(R.id.action_HardwareFragment_to_HardwareCameraFragment);
  }

  @NonNull
  public static NavDirections actionHardwareFragmentToHardwareManageUsbFragment() {
    return new ActionOnlyNavDirections(R.id.action_HardwareFragment_to_HardwareManageUsbFragment);
  }

  @NonNull
  public static NavDirections actionHardwareFragmentToHardwareHIDModeFragment() {
    return new ActionOnlyNavDirections(R.id.action_HardwareFragment_to_HardwareHIDModeFragment);
  }

  @NonNull
  public static NavDirections actionHardwareFragmentToLightsSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_HardwareFragment_to_LightsSettingsFragment);
  }
}
