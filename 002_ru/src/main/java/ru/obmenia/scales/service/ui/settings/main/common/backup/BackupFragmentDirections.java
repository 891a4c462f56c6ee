/*
 * Supplies the navigation action from the backup screen to the choose screen. The static method
 * wraps a required ChooseData in an action object whose map holds it under "chooseData". When
 * navigation runs, getArguments turns that map into a Bundle, choosing Parcelable or Serializable
 * storage from ChooseData's declared interfaces. equals and hashCode cover both the value and the
 * action id, so two actions with equal data and the same id are interchangeable.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

/**
 * Directions for BackupFragment to other fragments.
 * Purpose: Defines actions and arguments for navigation.
 * Key Functionality: Provides action methods and ChooseData args.
 *
 * Направления для BackupFragment к другим фрагментам.
 * Цель: Определяет действия и аргументы навигации.
 * Основной функционал: Методы действий и аргументы ChooseData.
 */
public class BackupFragmentDirections {
  /**
   * Private constructor: the class only hosts the static factory method.
   */
  private BackupFragmentDirections() {
  }

  /**
   * Null is refused with IllegalArgumentException by the action's constructor, so the returned
   * action always carries a value.
   */
  @NonNull
  public static ActionCommonFragmentToChooseFragment actionCommonFragmentToChooseFragment(
      @NonNull ChooseData chooseData) {
    return new ActionCommonFragmentToChooseFragment(chooseData);
  }

  public static class ActionCommonFragmentToChooseFragment implements NavDirections {
    /**
     * Raw map with the single key "chooseData". The receiving screen must read the same string
     * back from the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionCommonFragmentToChooseFragment(@NonNull ChooseData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    /**
     * The check is explicit because the annotation does not stop null at run time. Returning this
     * lets a caller chain calls after the factory method.
     */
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
        // The test looks at the ChooseData class, not the instance. A null value takes the
        // Parcelable branch, where casting null returns null, so it is stored as a null entry.
        if (Parcelable.class.isAssignableFrom(ChooseData.class) || chooseData == null) {
          __result.putParcelable("chooseData", Parcelable.class.cast(chooseData));
        } else if (Serializable.class.isAssignableFrom(ChooseData.class)) {
          __result.putSerializable("chooseData", Serializable.class.cast(chooseData));
        } else {
          // Thrown only if ChooseData implements neither interface, and then only when
          // getArguments is called.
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
      // Both equals and hashCode include this id.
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
      // Example: a ChooseData hash of 7 with an id of 3 gives 31 * (31 * 1 + 7) + 3 = 1181; a null
      // value contributes 0 in place of 7.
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
