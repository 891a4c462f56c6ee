/*
 * Builds navigation actions from the MSP settings screen (named ShtrihProtocolFragment in the
 * action ids) to a text-field editor, a seek-bar editor or the MSP passwords screen. The passwords
 * route has no arguments and uses ActionOnlyNavDirections. The other two routes wrap one required
 * data object in a dedicated action class. Each action keeps its argument in a private map under a
 * fixed key, and getArguments() copies it into a Bundle for the Navigation library. Equality and
 * hashing use both the argument and the action id.
 */
package ru.obmenia.scales.service.ui.settings.main.protocol.msp;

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

  /**
   * A null textFieldData is rejected in the action's constructor, so the returned action always
   * holds its key.
   */
  @NonNull
  public static ActionShtrihProtocolFragmentToTextFieldFragment actionShtrihProtocolFragmentToTextFieldFragment(
      @NonNull TextFieldData textFieldData) {
    return new ActionShtrihProtocolFragmentToTextFieldFragment(textFieldData);
  }

  /**
   * The passwords screen needs no payload, so a plain ActionOnlyNavDirections carrying only the
   * fixed action id is enough.
   */
  @NonNull
  public static NavDirections actionShtrihProtocolFragmentToMSPPasswordsFragment() {
    return new ActionOnlyNavDirections(R.id.action_ShtrihProtocolFragment_to_MSPPasswordsFragment);
  }

  @NonNull
  public static ActionShtrihProtocolFragmentToSeekBarFragment actionShtrihProtocolFragmentToSeekBarFragment(
      @NonNull SeekBarData seekBarData) {
    return new ActionShtrihProtocolFragmentToSeekBarFragment(seekBarData);
  }

  /**
   * Action to the text-field editor with one required TextFieldData; every method here uses the
   * same "textFieldData" key string, so changing it in one place breaks getArguments and
   * getTextFieldData.
   */
  public static class ActionShtrihProtocolFragmentToTextFieldFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the key is present from construction on, because the
     * constructor and the setter both reject null.
     */
    private final HashMap arguments = new HashMap();

    private ActionShtrihProtocolFragmentToTextFieldFragment(@NonNull TextFieldData textFieldData) {
      if (textFieldData == null) {
        throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textFieldData", textFieldData);
    }

    /**
     * Replaces the payload in place and returns this for chaining; the null check keeps the
     * non-null value that getTextFieldData relies on.
     */
    @NonNull
    public ActionShtrihProtocolFragmentToTextFieldFragment setTextFieldData(
        @NonNull TextFieldData textFieldData) {
      if (textFieldData == null) {
        throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textFieldData", textFieldData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so it reflects any later setTextFieldData call, and
      // changing the Bundle leaves the stored map untouched.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("textFieldData")) {
        TextFieldData textFieldData = (TextFieldData) arguments.get("textFieldData");
        // The checks test the declared TextFieldData class, not the runtime object, so the same
        // branch is taken for every instance; Parcelable is preferred if both interfaces apply,
        // and a null value would also go through putParcelable.
        if (Parcelable.class.isAssignableFrom(TextFieldData.class) || textFieldData == null) {
          __outArguments.putParcelable("textFieldData", Parcelable.class.cast(textFieldData));
        } else if (Serializable.class.isAssignableFrom(TextFieldData.class)) {
          __outArguments.putSerializable("textFieldData", Serializable.class.cast(textFieldData));
        } else {
          // Reached only when TextFieldData implements neither interface; every call to
          // getArguments then throws.
          throw new UnsupportedOperationException(TextFieldData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TextFieldData getTextFieldData() {
      // Unchecked cast out of the raw map; only the constructor and the setter write this key, and
      // both refuse null.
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
      // Key presence is compared first, so an action that has the key never equals one that lacks
      // it, even if both values read as null.
      if (arguments.containsKey("textFieldData") != that.arguments.containsKey("textFieldData")) {
        return false;
      }
      // Null-safe comparison through TextFieldData.equals, so action equality follows that class's
      // own definition.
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
      int result = 1;
      // With a payload hash of 7 and action id A, the result is 31*(31*1+7)+A = 1178+A. The same
      // two values decide equals, so equal actions hash alike.
      result = 31 * result + (getTextFieldData() != null ? getTextFieldData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShtrihProtocolFragmentToTextFieldFragment(actionId=" + getActionId() + "){"
          + "textFieldData=" + getTextFieldData()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id from the navigation graph; equals, hashCode and toString all include
      // it.
      return R.id.action_ShtrihProtocolFragment_to_TextFieldFragment;
    }
  }

  /**
   * Same structure as the text-field action, but it carries SeekBarData under the key
   * "seekBarData" and has its own action id.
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
    public ActionShtrihProtocolFragmentToSeekBarFragment setSeekBarData(@NonNull SeekBarData seekBarData) {
      if (seekBarData == null) {
        throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seekBarData", seekBarData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("seekBarData")) {
        SeekBarData seekBarData = (SeekBarData) arguments.get("seekBarData");
        // Storage is chosen from the SeekBarData class itself; a null value would take the
        // putParcelable branch, although the constructor and setter keep it out.
        if (Parcelable.class.isAssignableFrom(SeekBarData.class) || seekBarData == null) {
          __outArguments.putParcelable("seekBarData", Parcelable.class.cast(seekBarData));
        } else if (Serializable.class.isAssignableFrom(SeekBarData.class)) {
          __outArguments.putSerializable("seekBarData", Serializable.class.cast(seekBarData));
        } else {
          // Thrown on every getArguments call if SeekBarData implements neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(SeekBarData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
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
      // Payload equality is delegated to SeekBarData.equals, with two nulls counted as equal.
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
      int result = 1;
      // Same 31-based mix as the text-field action: a payload hash h and action id A give
      // 31*(31+h)+A.
      result = 31 * result + (getSeekBarData() != null ? getSeekBarData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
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
