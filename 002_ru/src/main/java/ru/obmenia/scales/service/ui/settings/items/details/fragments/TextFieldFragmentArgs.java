/*
 * Holds the one required TextFieldData navigation argument for a fragment, kept in a private map
 * under the key "textFieldData". Three entry points build it: fromBundle, fromSavedStateHandle and
 * Builder. All three refuse a missing or null value, so a built instance always carries the
 * argument. toBundle and toSavedStateHandle write it back out. Equality, hash code and string form
 * are based solely on that TextFieldData.
 */
package ru.obmenia.scales.service.ui.settings.items.details.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData;

@SuppressWarnings("unused")
public class TextFieldFragmentArgs implements NavArgs {
    /**
     * Map from argument key to value. Callers can only obtain instances whose map holds a non-null
     * "textFieldData" entry, since every filling path checks for null.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    private TextFieldFragmentArgs() {
    }

    /**
     * Backs Builder.build. It takes a copy of the builder's entries so that further builder
     * changes do not affect this instance. The TextFieldData reference itself is not duplicated.
     */
    private TextFieldFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressLint("WrongConstant")
    @NonNull
    public static TextFieldFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TextFieldFragmentArgs result = new TextFieldFragmentArgs();
        // With the app's class loader set, the Bundle can resolve the TextFieldData class when it
        // unparcels the value read below.
        bundle.setClassLoader(TextFieldFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("textFieldData")) {
            // Fails fast with UnsupportedOperationException if TextFieldData is neither Parcelable
            // nor Serializable, because a Bundle could not hold it.
            if (!Parcelable.class.isAssignableFrom(TextFieldData.class) && !Serializable.class.isAssignableFrom(TextFieldData.class)) {
                throw new UnsupportedOperationException(TextFieldData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A value of another type stored under this key makes the cast throw
            // ClassCastException.
            TextFieldData textFieldData = (TextFieldData)bundle.get("textFieldData");
            // A null value is treated the same as a missing key, which guarantees getTextFieldData
            // never returns null on the result.
            if (textFieldData == null) {
                throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
            } else {
                result.arguments.put("textFieldData", textFieldData);
                return result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"textFieldData\" is missing and does not have an android:defaultValue");
        }
    }

    @SuppressLint("WrongConstant")
    @NonNull
    public static TextFieldFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        TextFieldFragmentArgs result = new TextFieldFragmentArgs();
        // Same required and non-null contract as fromBundle. It differs only in skipping the class
        // loader setup and the Parcelable or Serializable check.
        if (savedStateHandle.contains("textFieldData")) {
            TextFieldData textFieldData = (TextFieldData)savedStateHandle.get("textFieldData");
            if (textFieldData == null) {
                throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
            } else {
                result.arguments.put("textFieldData", textFieldData);
                return result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"textFieldData\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public TextFieldData getTextFieldData() {
        // Returns the stored object by reference, so mutating it changes what this instance
        // carries.
        return (TextFieldData)this.arguments.get("textFieldData");
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Encoding picks putParcelable for a Parcelable TextFieldData, putSerializable for a
        // Serializable one, and throws UnsupportedOperationException for anything else.
        if (this.arguments.containsKey("textFieldData")) {
            TextFieldData textFieldData = (TextFieldData)this.arguments.get("textFieldData");
            // Reaching the else branch means either TextFieldData is Parcelable or the value is
            // null, and in both cases the value is written with putParcelable.
            if (!Parcelable.class.isAssignableFrom(TextFieldData.class) && textFieldData != null) {
                if (Serializable.class.isAssignableFrom(TextFieldData.class)) {
                    result.putSerializable("textFieldData", (Serializable)Serializable.class.cast(textFieldData));
                } else {
                    throw new UnsupportedOperationException(TextFieldData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("textFieldData", (Parcelable)Parcelable.class.cast(textFieldData));
            }
        }

        return result;
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle result = new SavedStateHandle();
        // Uses the same type selection as toBundle, storing into a new SavedStateHandle through
        // set instead of a Bundle.
        if (this.arguments.containsKey("textFieldData")) {
            TextFieldData textFieldData = (TextFieldData)this.arguments.get("textFieldData");
            if (!Parcelable.class.isAssignableFrom(TextFieldData.class) && textFieldData != null) {
                if (Serializable.class.isAssignableFrom(TextFieldData.class)) {
                    result.set("textFieldData", (Serializable)Serializable.class.cast(textFieldData));
                } else {
                    throw new UnsupportedOperationException(TextFieldData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.set("textFieldData", (Parcelable)Parcelable.class.cast(textFieldData));
            }
        }

        return result;
    }

    /**
     * Returns true for the same object, or for another instance of exactly this class whose key
     * presence matches and whose values are both null or equal by TextFieldData.equals.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            TextFieldFragmentArgs that = (TextFieldFragmentArgs)object;
            if (this.arguments.containsKey("textFieldData") != that.arguments.containsKey("textFieldData")) {
                return false;
            } else {
                if (this.getTextFieldData() != null) {
                    if (!this.getTextFieldData().equals(that.getTextFieldData())) {
                        return false;
                    }
                } else if (that.getTextFieldData() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // For a TextFieldData with hashCode 10 this yields 31 * 1 + 10 = 41, and for null it
        // yields 31. Since equals compares only this value, equal instances always hash alike.
        result = 31 * result + (this.getTextFieldData() != null ? this.getTextFieldData().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "TextFieldFragmentArgs{textFieldData=" + this.getTextFieldData() + '}';
    }

    /**
     * Mutable holder used to assemble TextFieldFragmentArgs. Every build call snapshots the map,
     * so instances built earlier are unaffected by later setter calls.
     */
    public static final class Builder {
        @NonNull
        private final HashMap arguments;

        /**
         * Requiring the value up front means build can never produce an instance without the
         * argument.
         */
        public Builder(@NonNull TextFieldData textFieldData) {
            this.arguments = new HashMap();
            if (textFieldData == null) {
                throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("textFieldData", textFieldData);
            }
        }

        /**
         * Copies the entries of an existing instance, so changes made here never reach that
         * original.
         */
        public Builder(@NonNull TextFieldFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public TextFieldFragmentArgs build() {
            TextFieldFragmentArgs result = new TextFieldFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public TextFieldFragmentArgs.Builder setTextFieldData(@NonNull TextFieldData textFieldData) {
            if (textFieldData == null) {
                throw new IllegalArgumentException("Argument \"textFieldData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("textFieldData", textFieldData);
                return this;
            }
        }

        @NonNull
        public TextFieldData getTextFieldData() {
            // Reports the builder's current value, including any replacement made through
            // setTextFieldData.
            return (TextFieldData)this.arguments.get("textFieldData");
        }
    }
}
