/*
 * Builds the navigation directions for leaving the logging settings screen. One static call
 * returns a plain action to the log-scales screen. The other returns an
 * ActionLoggingFragmentToChooseFragment that carries a ChooseData argument to the choose screen.
 * The argument is kept in a map under the key "chooseData", and getArguments() packs it into a
 * Bundle under that same key, so the destination must read exactly that key.
 */
package ru.obmenia.scales.service.ui.settings.main.logging;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

public class LoggingSettingsFragmentDirections {
  private LoggingSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoggingFragmentToLogScalesFragment() {
    // Carries no arguments, so only the action id reaches the navigator.
    return new ActionOnlyNavDirections(R.id.action_LoggingFragment_to_LogScalesFragment);
  }

  @NonNull
  public static ActionLoggingFragmentToChooseFragment actionLoggingFragmentToChooseFragment(
      @NonNull ChooseData chooseData) {
    return new ActionLoggingFragmentToChooseFragment(chooseData);
  }

  public static class ActionLoggingFragmentToChooseFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor always stores "chooseData", so every
     * instance holds that key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLoggingFragmentToChooseFragment(@NonNull ChooseData chooseData) {
      // The @NonNull annotation is not enforced at run time, so a null is rejected here instead of
      // being stored.
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    /**
     * Replaces the stored argument and returns this, so calls can be chained before navigating.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionLoggingFragmentToChooseFragment setChooseData(@NonNull ChooseData chooseData) {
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
        // The branch is picked by the declared type ChooseData, not by the runtime object; a null
        // value takes the Parcelable branch, so it is stored as a null parcelable rather than
        // reaching the exception below.
        if (Parcelable.class.isAssignableFrom(ChooseData.class) || chooseData == null) {
          __result.putParcelable("chooseData", Parcelable.class.cast(chooseData));
        } else if (Serializable.class.isAssignableFrom(ChooseData.class)) {
          __result.putSerializable("chooseData", Serializable.class.cast(chooseData));
        } else {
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoggingFragmentToChooseFragment that = (ActionLoggingFragmentToChooseFragment) object;
      if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
        return false;
      }
      // Two actions with null arguments count as equal; otherwise ChooseData.equals decides.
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
      // Worked example: with chooseData null the result is 31 * (31 * 1 + 0) + actionId, that is
      // 961 + actionId.
      result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @NonNull
    public String toString() {
      return "ActionLoggingFragmentToChooseFragment(actionId=" + getActionId() + "){"
          + "chooseData=" + getChooseData()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_LoggingFragment_to_ChooseFragment;
    }
  }
}
