/*
 * Wraps the single required SeekBarData navigation argument for a fragment, stored in a private
 * map under "seekBarData". An instance is created by decoding a Bundle or a SavedStateHandle, or
 * by a Builder, and every route rejects an absent or null value. toBundle and toSavedStateHandle
 * encode the argument again. equals, hashCode and toString consider only that one value.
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

import ru.obmenia.scales.service.ui.settings.items.details.data.SeekBarData;

@SuppressWarnings("unused")
public class SeekBarFragmentArgs implements NavArgs {
    /**
     * Map from key to argument. Because every public path that fills it rejects null, an instance
     * callers can obtain always holds a non-null "seekBarData" entry.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    private SeekBarFragmentArgs() {
    }

    /**
     * Used only by Builder.build. It copies the entries so that later setter calls on the builder
     * do not reach into this instance, while the SeekBarData object itself is still shared.
     */
    private SeekBarFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressLint("WrongConstant")
    @NonNull
    public static SeekBarFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SeekBarFragmentArgs result = new SeekBarFragmentArgs();
        // Gives the Bundle this app's class loader so it can find SeekBarData when unmarshalling
        // the stored value.
        bundle.setClassLoader(SeekBarFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("seekBarData")) {
            // A Bundle can only carry SeekBarData if it is Parcelable or Serializable. Any other
            // type fails here, before the key is read.
            if (!Parcelable.class.isAssignableFrom(SeekBarData.class) && !Serializable.class.isAssignableFrom(SeekBarData.class)) {
                throw new UnsupportedOperationException(SeekBarData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // If something other than a SeekBarData was stored under this key, the cast throws
            // ClassCastException.
            SeekBarData seekBarData = (SeekBarData)bundle.get("seekBarData");
            // A null stored under the key counts as invalid, the same as a missing key, which
            // keeps getSeekBarData non-null for every instance.
            if (seekBarData == null) {
                throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
            } else {
                result.arguments.put("seekBarData", seekBarData);
                return result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"seekBarData\" is missing and does not have an android:defaultValue");
        }
    }

    @SuppressLint("WrongConstant")
    @NonNull
    public static SeekBarFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SeekBarFragmentArgs result = new SeekBarFragmentArgs();
        // Applies the same required and non-null rules as fromBundle, but sets no class loader and
        // does not check that SeekBarData is Parcelable or Serializable.
        if (savedStateHandle.contains("seekBarData")) {
            SeekBarData seekBarData = (SeekBarData)savedStateHandle.get("seekBarData");
            if (seekBarData == null) {
                throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
            } else {
                result.arguments.put("seekBarData", seekBarData);
                return result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"seekBarData\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public SeekBarData getSeekBarData() {
        // Hands back the stored reference, not a copy, so changes to the returned object are seen
        // by this instance.
        return (SeekBarData)this.arguments.get("seekBarData");
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Writing depends on the declared type of SeekBarData: Parcelable first, then
        // Serializable, and otherwise UnsupportedOperationException.
        if (this.arguments.containsKey("seekBarData")) {
            SeekBarData seekBarData = (SeekBarData)this.arguments.get("seekBarData");
            // This test falls through to putParcelable either when SeekBarData is Parcelable or
            // when the value is null.
            if (!Parcelable.class.isAssignableFrom(SeekBarData.class) && seekBarData != null) {
                if (Serializable.class.isAssignableFrom(SeekBarData.class)) {
                    result.putSerializable("seekBarData", (Serializable)Serializable.class.cast(seekBarData));
                } else {
                    throw new UnsupportedOperationException(SeekBarData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.putParcelable("seekBarData", (Parcelable)Parcelable.class.cast(seekBarData));
            }
        }

        return result;
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle result = new SavedStateHandle();
        // Same type choice as toBundle, but the value goes into a fresh SavedStateHandle through
        // set.
        if (this.arguments.containsKey("seekBarData")) {
            SeekBarData seekBarData = (SeekBarData)this.arguments.get("seekBarData");
            if (!Parcelable.class.isAssignableFrom(SeekBarData.class) && seekBarData != null) {
                if (Serializable.class.isAssignableFrom(SeekBarData.class)) {
                    result.set("seekBarData", (Serializable)Serializable.class.cast(seekBarData));
                } else {
                    throw new UnsupportedOperationException(SeekBarData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                result.set("seekBarData", (Parcelable)Parcelable.class.cast(seekBarData));
            }
        }

        return result;
    }

    /**
     * Equal only to another SeekBarFragmentArgs of exactly the same class where key presence
     * matches and the values are both null or equal by SeekBarData.equals.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            SeekBarFragmentArgs that = (SeekBarFragmentArgs)object;
            if (this.arguments.containsKey("seekBarData") != that.arguments.containsKey("seekBarData")) {
                return false;
            } else {
                if (this.getSeekBarData() != null) {
                    if (!this.getSeekBarData().equals(that.getSeekBarData())) {
                        return false;
                    }
                } else if (that.getSeekBarData() != null) {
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
        // With a value whose hashCode is 7 the result is 31 * 1 + 7 = 38, and with null it is 31.
        // Only seekBarData is hashed, in step with equals.
        result = 31 * result + (this.getSeekBarData() != null ? this.getSeekBarData().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "SeekBarFragmentArgs{seekBarData=" + this.getSeekBarData() + '}';
    }

    /**
     * Collects a SeekBarData before build. Each build call copies the current map, so one builder
     * can produce several independent instances.
     */
    public static final class Builder {
        @NonNull
        private final HashMap arguments;

        /**
         * The value is required at construction, so a builder never holds an empty argument map.
         */
        public Builder(@NonNull SeekBarData seekBarData) {
            this.arguments = new HashMap();
            if (seekBarData == null) {
                throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("seekBarData", seekBarData);
            }
        }

        /**
         * Starts from a copy of an existing instance's map, so the original is never modified by
         * this builder.
         */
        public Builder(@NonNull SeekBarFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SeekBarFragmentArgs build() {
            SeekBarFragmentArgs result = new SeekBarFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public SeekBarFragmentArgs.Builder setSeekBarData(@NonNull SeekBarData seekBarData) {
            if (seekBarData == null) {
                throw new IllegalArgumentException("Argument \"seekBarData\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("seekBarData", seekBarData);
                return this;
            }
        }

        @NonNull
        public SeekBarData getSeekBarData() {
            // Shows the value currently held, including any replacement made by setSeekBarData.
            return (SeekBarData)this.arguments.get("seekBarData");
        }
    }
}
