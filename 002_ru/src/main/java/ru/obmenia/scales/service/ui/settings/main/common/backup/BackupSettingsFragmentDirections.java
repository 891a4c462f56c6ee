/*
 * Supplies the action that opens the backup screen from the backup settings screen. The static
 * method wraps a required BackupData in an action object that keeps it in a map under
 * "chooseData". When navigation runs, getArguments writes that map into a Bundle. The key matches
 * the one BackupFragmentArgs.fromBundle reads, so the value round-trips to the destination, and
 * fromBundle rejects a Bundle that lacks it. equals and hashCode combine the value with the action
 * id.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.BackupData;

/**
 * Directions for BackupSettingsFragment to other fragments.
 * Purpose: Defines navigation actions and arguments for safe navigation.
 * Key Functionality: Provides action methods and the chooseData (BackupData) argument for BackupFragment.
 * Position: Launches BackupFragment.
 *
 * Направления для BackupSettingsFragment к другим фрагментам.
 * Цель: Определяет действия и аргументы для типобезопасной навигации.
 * Основной функционал: Методы действий и аргумент chooseData (BackupData) для BackupFragment.
 * Расположение: Запускает BackupFragment.
 */
public class BackupSettingsFragmentDirections {
  /**
   * Private constructor: the class exists only for its static factory method.
   */
  private BackupSettingsFragmentDirections() {
  }

  /**
   * The action's constructor throws IllegalArgumentException on null, which matches
   * BackupFragmentArgs refusing a null chooseData on the receiving side.
   */
  @NonNull
  public static ActionBackupSettingsFragmentToBackupFragment actionBackupSettingsFragmentToBackupFragment(
      @NonNull BackupData chooseData) {
    return new ActionBackupSettingsFragmentToBackupFragment(chooseData);
  }

  public static class ActionBackupSettingsFragmentToBackupFragment implements NavDirections {
    /**
     * Holds only the "chooseData" entry. The key string must stay equal to the one
     * BackupFragmentArgs reads, or the destination throws because a required argument is missing.
     */
    private final HashMap arguments = new HashMap();

    private ActionBackupSettingsFragmentToBackupFragment(@NonNull BackupData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    /**
     * Replaces the stored value with the same null check as the constructor and returns this, so
     * calls can be chained.
     */
    @NonNull
    public ActionBackupSettingsFragmentToBackupFragment setChooseData(
        @NonNull BackupData chooseData) {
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
        BackupData chooseData = (BackupData) arguments.get("chooseData");
        // Storage is chosen from BackupData's declared interfaces, the same way
        // BackupFragmentArgs.toBundle does it, so fromBundle can read the value back. A null value
        // takes the Parcelable branch and is stored as null.
        if (Parcelable.class.isAssignableFrom(BackupData.class) || chooseData == null) {
          __result.putParcelable("chooseData", Parcelable.class.cast(chooseData));
        } else if (Serializable.class.isAssignableFrom(BackupData.class)) {
          __result.putSerializable("chooseData", Serializable.class.cast(chooseData));
        } else {
          // Raised only when BackupData implements neither interface, and only when getArguments
          // runs.
          throw new UnsupportedOperationException(BackupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BackupData getChooseData() {
      return (BackupData) arguments.get("chooseData");
    }

    @Override
    public int getActionId() {
      return R.id.action_BackupSettingsFragment_to_BackupFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBackupSettingsFragmentToBackupFragment that = (ActionBackupSettingsFragmentToBackupFragment) object;
      if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
        return false;
      }
      // Compares values with BackupData.equals; two nulls count as equal. The action id is checked
      // afterwards, so matching data alone is not enough.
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
      // Example: a BackupData hash of 2 with an id of 4 gives 31 * (31 * 1 + 2) + 4 = 1027.
      result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBackupSettingsFragmentToBackupFragment(actionId=" + getActionId() + "){"
          + "chooseData=" + getChooseData()
          + "}";
    }
  }
}
