/*
 * Wraps the root ConstraintLayout of the content_settings_main layout, which has no child views to
 * look up. Callers either inflate the layout through an inflate overload or wrap an already
 * inflated view with bind. Both paths end in bind, which only null-checks and casts the root.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.service.R;

public final class ContentSettingsMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentSettingsMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSettingsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters and the view
        // is added by hand below; attachToParent true with a null parent therefore fails at
        // addView.
        View root = inflater.inflate(R.layout.content_settings_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSettingsMainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not a ConstraintLayout.
        return new ContentSettingsMainBinding((ConstraintLayout) rootView);
    }
}
