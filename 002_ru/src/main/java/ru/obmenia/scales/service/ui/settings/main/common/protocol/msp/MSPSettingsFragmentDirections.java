/*
 * Describes the three navigation actions leaving this settings screen: one without arguments and
 * two that each carry a single required payload, TextFieldData or SeekBarData. Each payload action
 * stores its value in a HashMap keyed by the argument name and converts it to a Bundle in
 * getArguments. equals, hashCode and toString are defined over the payload plus the fixed action
 * id. Instances come only from the static methods, because the action constructors are private.
 */
package ru.obmenia.scales.service.ui.settings.main.common.protocol.msp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.SeekBarData;
import ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData;

public class MSPSettingsFragmentDirections {
  private MSPSettingsFragmentDirections() {
  }

  @NonNull
  public static ActionShtrihProtocolFragmentToTextFieldFragment actionShtrihProtocolFragmentToTextFieldFragment(
      @NonNull TextFieldData textFieldData) {
    return new ActionShtrihProtocolFragmentToTextFieldFragment(textFieldData);
  }

  @NonNull
  public static NavDirections actionShtrihProtocolFragmentToMSPPasswordsFragment() {
    return new ActionOnlyNavDirections(R.id.action_ShtrihProtocolFragment_to_MSPPasswordsFragment);
  }

  @NonNull
  public static ActionShtrihProtocolFragmentToSeekBarFragment actionShtrihProtocolFragmentToSeekBarFragment(
      @NonNull SeekBarData seekBarData) {
    return new ActionShtrihProtocolFragmentToSeekBarFragment(seekBarData);
  }

  public static class ActionShtrihProtocolFragmentToTextFieldFragment implements NavDirections {
    /**
     * A raw map keyed by argument name that only ever holds the key textFieldData. The constructor
     * sets it, and setTextFieldData replaces it.
     */
    private final HashMap arguments = new HashMap();

    private ActionShtrihProtocolFragmentToTextFieldFragment(@NonNull TextFieldData textFieldData) {
      // @NonNull is not enforced at runtime, so this explicit check rejects null at construction.
      // It also guarantees the map always has the key afterwards.
      if (textFieldData == null) {
        throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textFieldData", textFieldData);
    }

    @NonNull
    public ActionShtrihProtocolFragmentToTextFieldFragment setTextFieldData(
        @NonNull TextFieldData textFieldData) {
      if (textFieldData == null) {
        throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the existing entry and returns this, so calls can be chained before navigating.
      this.arguments.put("textFieldData", textFieldData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The Bundle encoding is picked from the class, not the instance. A Parcelable type goes
      // through putParcelable, otherwise a Serializable type goes through putSerializable. A type
      // that is neither makes this call throw UnsupportedOperationException at navigation time
      // rather than at construction.
      if (arguments.containsKey("textFieldData")) {
        TextFieldData textFieldData = (TextFieldData) arguments.get("textFieldData");
        if (Parcelable.class.isAssignableFrom(TextFieldData.class) || textFieldData == null) {
          __result.putParcelable("textFieldData", Parcelable.class.cast(textFieldData));
        } else if (Serializable.class.isAssignableFrom(TextFieldData.class)) {
          __result.putSerializable("textFieldData", Serializable.class.cast(textFieldData));
        } else {
          throw new UnsupportedOperationException(TextFieldData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TextFieldData getTextFieldData() {
      // An unchecked cast from the raw map. It cannot yield null, because both writers reject
      // null.
      return (TextFieldData) arguments.get("textFieldData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShtrihProtocolFragmentToTextFieldFragment that = (ActionShtrihProtocolFragmentToTextFieldFragment) object;
      // Key presence is compared first, so a directions object with the argument never equals one
      // without it, even though both would return null from the getter.
      if (arguments.containsKey("textFieldData") != that.arguments.containsKey("textFieldData")) {
        return false;
      }
      if (getTextFieldData() != null ? !getTextFieldData().equals(that.getTextFieldData()) : that.getTextFieldData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // A 31-multiplier hash over the payload, then the action id, consistent with equals. With
      // payload hash h the result is 31 * (31 + h) + actionId.
      __result = 31 * __result + (getTextFieldData() != null ? getTextFieldData().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionShtrihProtocolFragmentToTextFieldFragment(actionId=" + getActionId() + "){"
          + "textFieldData=" + getTextFieldData()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id from the navigation graph. It is constant for this class, so equality
      // between two instances reduces to payload equality.
      return R.id.action_ShtrihProtocolFragment_to_TextFieldFragment;
    }
  }

  /**
   * Same structure as the text-field action, but it carries a SeekBarData under the key
   * seekBarData and targets the seek bar action id.
   */
  public static class ActionShtrihProtocolFragmentToSeekBarFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionShtrihProtocolFragmentToSeekBarFragment(@NonNull SeekBarData seekBarData) {
      if (seekBarData == null) {
        throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seekBarData", seekBarData);
    }

    @NonNull
    public ActionShtrihProtocolFragmentToSeekBarFragment setSeekBarData(
        @NonNull SeekBarData seekBarData) {
      if (seekBarData == null) {
        throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seekBarData", seekBarData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("seekBarData")) {
        SeekBarData seekBarData = (SeekBarData) arguments.get("seekBarData");
        // As above, the encoding is chosen by the SeekBarData class. The exception branch fires
        // only when getArguments runs, so an unsupported type is discovered on navigation.
        if (Parcelable.class.isAssignableFrom(SeekBarData.class) || seekBarData == null) {
          __result.putParcelable("seekBarData", Parcelable.class.cast(seekBarData));
        } else if (Serializable.class.isAssignableFrom(SeekBarData.class)) {
          __result.putSerializable("seekBarData", Serializable.class.cast(seekBarData));
        } else {
          throw new UnsupportedOperationException(SeekBarData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SeekBarData getSeekBarData() {
      return (SeekBarData) arguments.get("seekBarData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShtrihProtocolFragmentToSeekBarFragment that = (ActionShtrihProtocolFragmentToSeekBarFragment) object;
      if (arguments.containsKey("seekBarData") != that.arguments.containsKey("seekBarData")) {
        return false;
      }
      if (getSeekBarData() != null ? !getSeekBarData().equals(that.getSeekBarData()) : that.getSeekBarData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      __result = 31 * __result + (getSeekBarData() != null ? getSeekBarData().hashCode() : 0);
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionShtrihProtocolFragmentToSeekBarFragment(actionId=" + getActionId() + "){"
          + "seekBarData=" + getSeekBarData()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_ShtrihProtocolFragment_to_SeekBarFragment;
    }
  }
}
