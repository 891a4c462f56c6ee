/*
 * Carries the single required "chooseData" argument, a BackupData, for a navigation destination,
 * kept in a name-keyed map. fromBundle rebuilds an instance from a Bundle and rejects a missing or
 * null value. toBundle writes the value back as a Parcelable or a Serializable, depending on which
 * one BackupData implements. Builder creates instances from a value or from an existing instance.
 * equals, hashCode and toString all go through getChooseData.
 */
package ru.obmenia.scales.service.ui.settings.main.backup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.ui.settings.items.details.data.BackupData;

public class BackupFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, so every read casts the value back to BackupData.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map that fromBundle fills.
   */
  private BackupFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BackupFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the map, so later changes on the Builder do not reach
    // an instance that is already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BackupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BackupFragmentArgs __result = new BackupFragmentArgs();
    // The Bundle needs the app's class loader to turn a stored BackupData back into an object.
    bundle.setClassLoader(BackupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("chooseData")) {
      BackupData chooseData;
        // Fails with UnsupportedOperationException when BackupData implements neither interface,
        // because Bundle cannot hold such a value.
        if (Parcelable.class.isAssignableFrom(BackupData.class) || Serializable.class.isAssignableFrom(BackupData.class)) {
            chooseData = (BackupData) bundle.get("chooseData");
        } else {
          throw new UnsupportedOperationException(BackupData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("chooseData", chooseData);
    } else {
      // No default exists, so a Bundle without the key is rejected instead of yielding an empty
      // instance.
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
      // A null value also takes the Parcelable branch, so the key is still written, holding null.
      if (Parcelable.class.isAssignableFrom(BackupData.class) || chooseData == null) {
        __result.putParcelable("chooseData", (Parcelable) Parcelable.class.cast(chooseData));
      } else if (Serializable.class.isAssignableFrom(BackupData.class)) {
        __result.putSerializable("chooseData", (Serializable) Serializable.class.cast(chooseData));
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
      //noinspection SimplifiableIfStatement
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

    BackupFragmentArgs that = (BackupFragmentArgs) object;
    // Presence of the key is compared first, so an instance without the key never equals one that
    // holds it, even when both getters return null.
    if (arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
      return false;
    }
    if (getChooseData() != null ? !getChooseData().equals(that.getChooseData()) : that.getChooseData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null value hashes to 31 * 1 + 0 = 31; otherwise the result is 31 plus the value's own
    // hash.
    result = 31 * result + (getChooseData() != null ? getChooseData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BackupFragmentArgs{"
        + "chooseData=" + getChooseData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Only the required value can be supplied here, so build() always has a value when the Builder
     * is made this way.
     */
    public Builder(@NonNull BackupData chooseData) {
      if (chooseData == null) {
        throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chooseData", chooseData);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BackupFragmentArgs original) {
      // Copies the other instance's entries, so setChooseData on this Builder leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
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

    @SuppressWarnings("unchecked")
    @NonNull
    public BackupData getChooseData() {
      return (BackupData) arguments.get("chooseData");
    }
  }
}
