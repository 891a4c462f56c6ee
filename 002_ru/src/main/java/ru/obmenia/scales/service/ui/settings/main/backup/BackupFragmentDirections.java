/*
 * Builds the navigation actions that lead away from this screen. One action goes to a choose
 * screen and must carry a non-null ChooseData. The other goes to a protocol screen and carries
 * only its action id. ActionCommonFragmentToChooseFragment stores its value in a name-keyed map
 * and turns it into a Bundle only when getArguments is called. Its equals and hashCode take in
 * both the value and the action id.
 */
package ru.obmenia.scales.service.ui.settings.main.backup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

public class BackupFragmentDirections {
  private BackupFragmentDirections() {
  }

  @NonNull
  public static ActionCommonFragmentToChooseFragment actionCommonFragmentToChooseFragment(
      @NonNull ChooseData chooseData) {
    return new ActionCommonFragmentToChooseFragment(chooseData);
  }

  @NonNull
  public static NavDirections actionCommonFragmentToProtocolFragment() {
    // ActionOnlyNavDirections holds just the action id, so the protocol screen receives an empty
    // argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_CommonFragment_to_ProtocolFragment);
  }

  public static class ActionCommonFragmentToChooseFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionCommonFragmentToChooseFragment, which makes a
     * null ChooseData impossible from the start.
     */
    private ActionCommonFragmentToChooseFragment(@NonNull ChooseData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    @NonNull
    public ActionCommonFragmentToChooseFragment setChooseData(@NonNull ChooseData chooseData) {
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
        // Parcelable is tried first; Serializable is used only when ChooseData is not Parcelable,
        // and a type with neither raises UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ChooseData.class) || chooseData == null) {
          __result.putParcelable("chooseData", (Parcelable) Parcelable.class.cast(chooseData));
        } else if (Serializable.class.isAssignableFrom(ChooseData.class)) {
          __result.putSerializable("chooseData", (Serializable) Serializable.class.cast(chooseData));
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
      ActionCommonFragmentToChooseFragment that = (ActionCommonFragmentToChooseFragment) object;
      if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
        return false;
      }
      // Values are compared with ChooseData.equals, so two separate but equal objects give equal
      // actions.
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
      result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
      // The action id is mixed in after the value; a null value gives 31 * 31 + id, which is 961 +
      // id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCommonFragmentToChooseFragment(actionId=" + getActionId() + "){"
          + "chooseData=" + getChooseData()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id, so every instance of this class targets the same navigation action.
      return R.id.action_CommonFragment_to_ChooseFragment;
    }
  }

}
