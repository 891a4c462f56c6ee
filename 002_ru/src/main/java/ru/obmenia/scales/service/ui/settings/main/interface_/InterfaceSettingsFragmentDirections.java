/*
 * Gives typed navigation actions out of the interface settings screen. Four targets need no
 * arguments and are returned as plain action-id directions. The choose target carries one required
 * ChooseData argument, kept in a map. That map is turned into a Bundle only when the navigation
 * library asks for the arguments.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

/**
 * Static holder only; the private constructor stops instances.
 */
public class InterfaceSettingsFragmentDirections {
  private InterfaceSettingsFragmentDirections() {
  }

  /**
   * The only action that takes an argument; a null chooseData is rejected straight away by the
   * action's constructor.
   */
  public static ActionInterfaceFragmentToChooseFragment actionInterfaceFragmentToChooseFragment(
      ChooseData chooseData) {
    return new ActionInterfaceFragmentToChooseFragment(chooseData);
  }

  /**
   * Argument-free actions wrap only a resource id, so two calls give directions that navigate the
   * same way.
   */
  public static NavDirections actionInterfaceFragmentToImageCachingFragment() {
    return new ActionOnlyNavDirections(R.id.action_InterfaceFragment_to_ImageCachingFragment);
  }

  public static NavDirections actionInterfaceFragmentToAdvertisementFragment() {
    return new ActionOnlyNavDirections(R.id.action_InterfaceFragment_to_AdvertisementFragment);
  }

  public static NavDirections actionInterfaceFragmentToImagePrioritiesFragment() {
    return new ActionOnlyNavDirections(R.id.action_InterfaceFragment_to_imagePrioritiesFragment);
  }

  public static NavDirections actionInterfaceFragmentToScenariosEditorFragment() {
    return new ActionOnlyNavDirections(R.id.action_InterfaceFragment_to_ScenariosEditorFragment);
  }

  /**
   * Holds the action's argument by name and works out its action id, bundle, equality and hash
   * from that map.
   */
  public static class ActionInterfaceFragmentToChooseFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; "chooseData" is the only key ever stored, and its value is
     * never null.
     */
    private final HashMap arguments = new HashMap();

    private ActionInterfaceFragmentToChooseFragment(ChooseData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    /**
     * Same null check as the constructor, so the non-null rule on the argument holds for the
     * object's whole life. Returns this so calls can be chained.
     */
    public ActionInterfaceFragmentToChooseFragment setChooseData(ChooseData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing it does not affect the stored argument.
      Bundle __result = new Bundle();
      if (arguments.containsKey("chooseData")) {
        ChooseData chooseData = (ChooseData) arguments.get("chooseData");
        // The test is on the ChooseData class, not on the value, so the same branch is taken on
        // every call. The null case cannot arise here, because both the constructor and the setter
        // reject null.
        if (Parcelable.class.isAssignableFrom(ChooseData.class) || chooseData == null) {
          __result.putParcelable("chooseData", (Parcelable) Parcelable.class.cast(chooseData));
        } else if (Serializable.class.isAssignableFrom(ChooseData.class)) {
          __result.putSerializable("chooseData", (Serializable) Serializable.class.cast(chooseData));
        } else {
          // Reached only if ChooseData implements neither interface. Because the check is on the
          // class, this either happens on every call or never.
          throw new UnsupportedOperationException(ChooseData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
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
      ActionInterfaceFragmentToChooseFragment that = (ActionInterfaceFragmentToChooseFragment) object;
      // Both sides always hold the key after construction, so this check passes for any two
      // instances of this class.
      if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
        return false;
      }
      // Compares the arguments with ChooseData.equals. Two actions built from equal data are
      // equal, even if they are different objects.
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
      // Hash mixes the data's hash with the action id. For example, a data hash of 2 gives 31 ×
      // (31 + 2) + id, which is 1023 + id.
      result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInterfaceFragmentToChooseFragment(actionId=" + getActionId() + "){"
          + "chooseData=" + getChooseData()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id, the same for every instance; equals and hashCode use it too.
      return R.id.action_InterfaceFragment_to_ChooseFragment;
    }
  }
}
