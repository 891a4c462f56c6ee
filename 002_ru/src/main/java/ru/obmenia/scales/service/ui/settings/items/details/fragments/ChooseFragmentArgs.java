/*
 * Holds the one required ChooseData navigation argument for a fragment, kept in a private map
 * under the key "chooseData". Instances come from fromBundle, fromSavedStateHandle or Builder.
 * Each of these rejects a missing or null value. toBundle and toSavedStateHandle turn an instance
 * back into a Bundle or a SavedStateHandle. Equality, hash code and text form depend only on the
 * stored ChooseData.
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

import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

@SuppressWarnings("unused")
public class ChooseFragmentArgs implements NavArgs {
    @NonNull
    private final HashMap arguments = new HashMap();

    private ChooseFragmentArgs() {
    }

    /**
     * Copies the builder's entries into this instance's own map, so later Builder.setChooseData
     * calls cannot change an instance that was already built. The ChooseData object itself is
     * shared, not copied.
     */
    private ChooseFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressLint("WrongConstant")
    @NonNull
    public static ChooseFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ChooseFragmentArgs result = new ChooseFragmentArgs();
        // The class loader lets the Bundle resolve the app's ChooseData class when it unmarshals a
        // parcelled value during the read below.
        bundle.setClassLoader(ChooseFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("chooseData")) {
            // ChooseData must be Parcelable or Serializable to live in a Bundle at all; if it is
            // neither, this throws before anything is read.
            if (!Parcelable.class.isAssignableFrom(ChooseData.class) && !Serializable.class.isAssignableFrom(ChooseData.class)) {
                throw new UnsupportedOperationException(ChooseData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // The cast throws ClassCastException if a value of another type was stored under this
            // key.
            ChooseData chooseData = (ChooseData)bundle.get("chooseData");
            // A key that is present but holds null is rejected just like a missing key, so
            // getChooseData on the result never returns null.
            if (chooseData == null) {
                throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
            } else {
                result.arguments.put("chooseData", chooseData);
                return result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"chooseData\" is missing and does not have an android:defaultValue");
        }
    }

    @SuppressLint("WrongConstant")
    @NonNull
    public static ChooseFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ChooseFragmentArgs result = new ChooseFragmentArgs();
        // Follows the same rules as fromBundle: a missing key or a null value throws
        // IllegalArgumentException. No class loader is set and no Parcelable or Serializable check
        // is made here.
        if (savedStateHandle.contains("chooseData")) {
            ChooseData chooseData = (ChooseData)savedStateHandle.get("chooseData");
            if (chooseData == null) {
                throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
            } else {
                result.arguments.put("chooseData", chooseData);
                return result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"chooseData\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public ChooseData getChooseData() {
        // Returns the stored object itself, not a copy.
        return (ChooseData)this.arguments.get("chooseData");
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Chooses the Bundle method from the declared type. A Parcelable ChooseData goes through
        // putParcelable, a Serializable one through putSerializable, and any other type throws
        // UnsupportedOperationException.
        if (this.arguments.containsKey("chooseData")) {
            ChooseData chooseData = (ChooseData)this.arguments.get("chooseData");
            // The else branch runs when ChooseData is Parcelable or when the value is null, so a
            // null value would be written through putParcelable.
            if (!Parcelable.class.isAssignableFrom(ChooseData.class) && chooseData != null) {
                if (Serializable.class.isAssignableFrom(ChooseData.class)) {
                    result.putSerializable("chooseData", (Serializable)Serializable.class.cast(chooseData));
                } else {
                    throw new UnsupportedOperationException(ChooseData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("chooseData", (Parcelable)Parcelable.class.cast(chooseData));
            }
        }

        return result;
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle result = new SavedStateHandle();
        // Mirrors toBundle but writes into a new SavedStateHandle with set, using the same
        // Parcelable-first, then Serializable choice.
        if (this.arguments.containsKey("chooseData")) {
            ChooseData chooseData = (ChooseData)this.arguments.get("chooseData");
            if (!Parcelable.class.isAssignableFrom(ChooseData.class) && chooseData != null) {
                if (Serializable.class.isAssignableFrom(ChooseData.class)) {
                    result.set("chooseData", (Serializable)Serializable.class.cast(chooseData));
                } else {
                    throw new UnsupportedOperationException(ChooseData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.set("chooseData", (Parcelable)Parcelable.class.cast(chooseData));
            }
        }

        return result;
    }

    /**
     * Two instances are equal when both have or both lack the key and their values are either both
     * null or equal by ChooseData.equals. A subclass instance is never equal, because the classes
     * must match exactly.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ChooseFragmentArgs that = (ChooseFragmentArgs)object;
            if (this.arguments.containsKey("chooseData") != that.arguments.containsKey("chooseData")) {
                return false;
            } else {
                if (this.getChooseData() != null) {
                    if (!this.getChooseData().equals(that.getChooseData())) {
                        return false;
                    }
                } else if (that.getChooseData() != null) {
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
        // Starts from 1, so a ChooseData whose hashCode is 5 gives 31 * 1 + 5 = 36, and a null
        // value gives 31. This stays consistent with equals, which also looks only at chooseData.
        result = 31 * result + (this.getChooseData() != null ? this.getChooseData().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "ChooseFragmentArgs{chooseData=" + this.getChooseData() + '}';
    }

    /**
     * Mutable builder for ChooseFragmentArgs. One builder can produce several instances, and each
     * holds its own copy of the map as it stood when build was called.
     */
    public static final class Builder {
        @NonNull
        private final HashMap arguments;

        public Builder(@NonNull ChooseData chooseData) {
            this.arguments = new HashMap();
            if (chooseData == null) {
                throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("chooseData", chooseData);
            }
        }

        /**
         * Copies the original's entries, so edits made through this builder leave the original
         * unchanged.
         */
        public Builder(@NonNull ChooseFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ChooseFragmentArgs build() {
            ChooseFragmentArgs result = new ChooseFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public ChooseFragmentArgs.Builder setChooseData(@NonNull ChooseData chooseData) {
            if (chooseData == null) {
                throw new IllegalArgumentException("Argument \"chooseData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("chooseData", chooseData);
                return this;
            }
        }

        @NonNull
        public ChooseData getChooseData() {
            // Reads the builder's current value, which reflects the latest setChooseData call.
            return (ChooseData)this.arguments.get("chooseData");
        }
    }
}
