/*
 * Binds the dialog_fullscreen_image layout, a FrameLayout root holding one ImageView,
 * imageViewFullScreen. Both inflate overloads end in bind, which looks the image view up under the
 * root and casts the root. A missing view stops construction with a NullPointerException that
 * carries the id's resource name.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

/**
 * Привязка представления для макета <code>dialog_fullscreen_image.xml</code>.
 */
public final class DialogFullscreenImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the view found under the id imageViewFullScreen and is non-null in every constructed
     * binding.
     */
    @NonNull
    public final ImageView imageViewFullScreen;

    private DialogFullscreenImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewFullScreen) {
        this.rootView = rootView;
        this.imageViewFullScreen = imageViewFullScreen;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Раздует {@link DialogFullscreenImageBinding} из своего xml-макета.
     *
     * @param inflater  {@link LayoutInflater} для разметки.
     * @param parent    необязательный родитель представления, к которому оно будет присоединено.
     * @param attachToParent {@code true}, чтобы присоединить инфлированный макет к {@code parent}.
     * @return {@link DialogFullscreenImageBinding}.
     */
    @NonNull
    public static DialogFullscreenImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here and addView does the attach below, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fullscreen_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFullscreenImageBinding bind(@NonNull View rootView) {
        int id;
        // When a lookup fails, control breaks out of this block to the shared error path, with id
        // still holding the id that was searched for.
        missingId: {
            id = R.id.imageViewFullScreen;
            ImageView imageViewFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFullScreen == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout.
            return new DialogFullscreenImageBinding((FrameLayout) rootView, imageViewFullScreen);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
