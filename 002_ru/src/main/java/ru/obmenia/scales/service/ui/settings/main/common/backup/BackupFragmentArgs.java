/*
 * Holds the arguments the backup screen receives: one required BackupData under the key
 * "chooseData". Instances come from fromBundle for a navigation Bundle, from fromSavedStateHandle
 * for view model state, or from the Builder. They go back out through toBundle or
 * toSavedStateHandle, and every path uses the same key string. Both readers throw
 * IllegalArgumentException when the key is absent or holds null, because no default value exists.
 * The map starts empty, so the readers and the Builder are the only ways to get a filled instance.
 */
package ru.obmenia.scales.service.ui.settings.main.common.backup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.ui.settings.items.details.data.BackupData;

/**
 * Arguments for navigating to BackupFragment.
 * Purpose: Pass BackupData to the fragment.
 * Key Functionality: Defines args like chooseData; provides extractors and builder for safe navigation.
 * Position: Part of navigation layer, enables type-safe argument passing.
 *
 * Аргументы навигации для BackupFragment.
 * Цель: Передача BackupData во фрагмент.
 * Основной функционал: Содержит chooseData; предоставляет методы извлечения аргументов.
 * Расположение: Часть слоя навигации, обеспечивает типобезопасность.
 */
public class BackupFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance used only by the static readers, which fill the map before returning it.
   */
  private BackupFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  private BackupFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BackupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BackupFragmentArgs __result = new BackupFragmentArgs();
    // Sets the class loader before any read so the Bundle can unparcel BackupData using the loader
    // that loaded this class.
    bundle.setClassLoader(BackupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("chooseData")) {
      BackupData chooseData;
      // Class-level test. If BackupData implements either interface, a plain get and cast reads
      // the value. If it implements neither, the method throws before looking at the value.
      if (Parcelable.class.isAssignableFrom(BackupData.class) || Serializable.class.isAssignableFrom(BackupData.class)) {
        chooseData = (BackupData) bundle.get("chooseData");
      } else {
        throw new UnsupportedOperationException(BackupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected the same way as a missing key.
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chooseData", chooseData);
    } else {
      throw new IllegalArgumentException("Required argument \"chooseData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BackupFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BackupFragmentArgs __result = new BackupFragmentArgs();
    if (savedStateHandle.contains("chooseData")) {
      BackupData chooseData;
      // Unlike fromBundle, there is no interface test here. The handle returns the stored object
      // as is, and the cast throws ClassCastException if a different type was stored under the
      // key.
      chooseData = (BackupData) savedStateHandle.get("chooseData");
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chooseData", chooseData);
    } else {
      throw new IllegalArgumentException("Required argument \"chooseData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public BackupData getChooseData() {
    return (BackupData) arguments.get("chooseData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("chooseData")) {
      BackupData chooseData = (BackupData) arguments.get("chooseData");
      // Picks putParcelable when the class is Parcelable and putSerializable otherwise. A null
      // value falls into the first branch, where casting null yields null, so no exception is
      // raised for it.
      if (Parcelable.class.isAssignableFrom(BackupData.class) || chooseData == null) {
        __result.putParcelable("chooseData", Parcelable.class.cast(chooseData));
      } else if (Serializable.class.isAssignableFrom(BackupData.class)) {
        __result.putSerializable("chooseData", Serializable.class.cast(chooseData));
      } else {
        throw new UnsupportedOperationException(BackupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("chooseData")) {
      BackupData chooseData = (BackupData) arguments.get("chooseData");
      // Uses the same branch order as toBundle, so a value written here can be read back by
      // fromSavedStateHandle under the same key.
      if (Parcelable.class.isAssignableFrom(BackupData.class) || chooseData == null) {
        __result.set("chooseData", Parcelable.class.cast(chooseData));
      } else if (Serializable.class.isAssignableFrom(BackupData.class)) {
        __result.set("chooseData", Serializable.class.cast(chooseData));
      } else {
        throw new UnsupportedOperationException(BackupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BackupFragmentArgs that = (BackupFragmentArgs) object;
    if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
      return false;
    }
    // Equality depends only on the stored BackupData and its equals method; two null values count
    // as equal.
    if (getChooseData() != null ? !getChooseData().equals(that.getChooseData()) : that.getChooseData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // One-field hash: a value hash of 10 gives 31 * 1 + 10 = 41, and a null value gives 31.
    result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BackupFragmentArgs{"
        + "chooseData=" + getChooseData()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copy constructor. It lets a caller change chooseData and build a new args object while the
     * original stays unchanged.
     */
    public Builder(BackupFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The only other entry point for the Builder. It requires a non-null value up front, so build
     * never yields args without chooseData.
     */
    public Builder(@NonNull BackupData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    @NonNull
    public BackupFragmentArgs build() {
      BackupFragmentArgs result = new BackupFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChooseData(@NonNull BackupData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public BackupData getChooseData() {
      // Reads from the builder's own map, so it reflects the latest setChooseData call.
      return (BackupData) arguments.get("chooseData");
    }
  }
}
