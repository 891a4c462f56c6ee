/*
 * Binds the activity_empty layout, whose root is a ConstraintLayout, to typed fields: inflate
 * builds the view tree and passes it to bind, which exposes that one root both through getRoot and
 * as the main field.
 */
package ru.obmenia.scales.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.launcher.R;

public final class ActivityEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivityEmptyBinding(@NonNull final ConstraintLayout rootView, @NonNull final ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmptyBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the returned view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToRoot) {
        // Inflating with attachToRoot false means the view joins parent only through the explicit
        // addView below.
        final android.view.View root = inflater.inflate(R.layout.activity_empty, parent, false);
        if (attachToRoot) {
            // The parent must be non-null here; a null parent with attachToRoot true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmptyBinding bind(@NonNull final android.view.View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout; main and rootView end
        // up the same object.
        final ConstraintLayout main = (ConstraintLayout) rootView;

        return new ActivityEmptyBinding((ConstraintLayout) rootView, main);
    }
}
