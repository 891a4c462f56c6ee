/*
 * Supplies the navigation actions that leave the common settings screen. The reboot and backup
 * actions carry no arguments and are plain ActionOnlyNavDirections. The choose action is a
 * NavDirections subclass that holds one required ChooseData in a map and writes it into a Bundle
 * when getArguments is called. Callers get an action from a static method, may replace the value
 * with setChooseData, then pass it to a NavController.
 */
package ru.obmenia.scales.service.ui.settings.main.common;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

/**
 * Navigation directions for CommonSettingsFragment to other fragments.
 * Purpose: Defines navigation actions and argument bundling for safe navigation.
 * Key Functionality: Provides action methods for the choose, reboot settings and backup settings screens.
 * Position: Part of navigation layer, enables type-safe transitions.
 */
public class CommonSettingsFragmentDirections {
  private CommonSettingsFragmentDirections() {
  }

  /**
   * The action's constructor rejects null with IllegalArgumentException, so a returned action
   * always holds a value.
   */
  @NonNull
  public static ActionCommonFragmentToChooseFragment actionCommonFragmentToChooseFragment(
      @NonNull ChooseData chooseData) {
    return new ActionCommonFragmentToChooseFragment(chooseData);
  }

  /**
   * Carries only the action id; the target screen receives an empty argument Bundle.
   */
  @NonNull
  public static NavDirections actionCommonFragmentToRebootSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_CommonFragment_to_RebootSettingsFragment);
  }

  @NonNull
  public static NavDirections actionCommonFragmentToBackupSettings() {
    return new ActionOnlyNavDirections(R.id.action_CommonFragment_to_BackupSettings);
  }

  public static class ActionCommonFragmentToChooseFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. "chooseData" is its only key, and every method here reads
     * and writes that same string, which the receiving screen must read back unchanged.
     */
    private final HashMap arguments = new HashMap();

    private ActionCommonFragmentToChooseFragment(@NonNull ChooseData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    @NonNull
    public ActionCommonFragmentToChooseFragment setChooseData(@NonNull ChooseData chooseData) {
      // The annotation is not enforced at run time, hence the explicit check. Returning this lets
      // calls be chained after the static factory method.
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("chooseData")) {
        ChooseData chooseData = (ChooseData) arguments.get("chooseData");
        // The type test runs on the declared class, not the instance. A Parcelable ChooseData goes
        // through putParcelable, otherwise the Serializable route is tried. A null value also
        // takes the Parcelable route, where casting null yields null.
        if (Parcelable.class.isAssignableFrom(ChooseData.class) || chooseData == null) {
          __result.putParcelable("chooseData", Parcelable.class.cast(chooseData));
        } else if (Serializable.class.isAssignableFrom(ChooseData.class)) {
          __result.putSerializable("chooseData", Serializable.class.cast(chooseData));
        } else {
          // Reached only when ChooseData is neither Parcelable nor Serializable. The failure shows
          // up when the arguments are read at navigation time, not when the action is built.
          throw new UnsupportedOperationException(ChooseData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChooseData getChooseData() {
      return (ChooseData) arguments.get("chooseData");
    }

    @Override
    public int getActionId() {
      return R.id.action_CommonFragment_to_ChooseFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCommonFragmentToChooseFragment that = (ActionCommonFragmentToChooseFragment) object;
      if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
        return false;
      }
      // Values are compared with ChooseData.equals, and two null values count as equal.
      if (getChooseData() != null ? !getChooseData().equals(that.getChooseData()) : that.getChooseData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the value hash and the action id with the multiplier 31, so equal actions hash
      // alike. A null value contributes 0; for example, null data and an id of 5 give 31 * (31 * 1
      // + 0) + 5 = 966.
      result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCommonFragmentToChooseFragment(actionId=" + getActionId() + "){"
          + "chooseData=" + getChooseData()
          + "}";
    }
  }
}
