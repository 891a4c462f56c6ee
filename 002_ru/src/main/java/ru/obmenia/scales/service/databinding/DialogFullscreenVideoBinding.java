/*
 * Binds the dialog_fullscreen_video layout, a FrameLayout root holding a plain View, touchOverlay,
 * and a VideoView, videoViewFullScreen. The inflate overloads inflate the layout and pass it to
 * bind. bind finds both children in a fixed order and builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

/**
 * Привязка представления для макета <code>dialog_fullscreen_video.xml</code>.
 */
public final class DialogFullscreenVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as a plain View, so only View methods are available here without a cast.
     */
    @NonNull
    public final View touchOverlay;

    @NonNull
    public final VideoView videoViewFullScreen;

    private DialogFullscreenVideoBinding(@NonNull FrameLayout rootView, @NonNull View touchOverlay, @NonNull VideoView videoViewFullScreen) {
        this.rootView = rootView;
        this.touchOverlay = touchOverlay;
        this.videoViewFullScreen = videoViewFullScreen;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Раздует {@link DialogFullscreenVideoBinding} из своего xml-макета.
     *
     * @param inflater   {@link LayoutInflater} для разметки.
     * @param parent     необязательный родитель представления, к которому оно будет присоединено.
     * @param attachToParent {@code true}, чтобы присоединить инфлированный макет к {@code parent}.
     * @return {@link DialogFullscreenVideoBinding}.
     */
    @NonNull
    public static DialogFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and uses parent only for layout parameters; attaching with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_fullscreen_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFullscreenVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run touchOverlay first, then videoViewFullScreen; if both are missing, the
            // error names touchOverlay because the block breaks at the first failure.
            id = R.id.touchOverlay;
            View touchOverlay = ViewBindings.findChildViewById(rootView, id);
            if (touchOverlay == null) {
                break missingId;
            }

            // Reassigning id before each lookup is what lets the error path name whichever view
            // was not found.
            id = R.id.videoViewFullScreen;
            VideoView videoViewFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (videoViewFullScreen == null) {
                break missingId;
            }

            return new DialogFullscreenVideoBinding((FrameLayout) rootView, touchOverlay,
                    videoViewFullScreen);
        }
        // Example: a root that lacks only the video view reaches here with id equal to
        // R.id.videoViewFullScreen, so the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
