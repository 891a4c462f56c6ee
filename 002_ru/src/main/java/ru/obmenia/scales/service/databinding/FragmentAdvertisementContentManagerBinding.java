/*
 * Binds the fragment_advertisement_content_manager layout and exposes its CoordinatorLayout root,
 * a FloatingActionButton, a LinearLayout and a RecyclerView. Callers get an instance from inflate,
 * which builds the view tree from the layout, or from bind on an existing tree; inflate always
 * ends in bind. bind fetches the three children in a fixed order. When one is missing it throws a
 * NullPointerException naming the first missing id, so a returned binding always holds all four
 * views.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.obmenia.scales.service.R;

/**
 * Привязка представления для макета
 * <code>fragment_advertisement_content_manager.xml</code>.
 */
public final class FragmentAdvertisementContentManagerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each child field carries the name of the layout id it was found by: fabAddContent,
     * layoutEmptyState and recyclerViewAdvertisementContent.
     */
    @NonNull
    public final FloatingActionButton fabAddContent;

    @NonNull
    public final LinearLayout layoutEmptyState;

    @NonNull
    public final RecyclerView recyclerViewAdvertisementContent;

    private FragmentAdvertisementContentManagerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton fabAddContent,
            @NonNull LinearLayout layoutEmptyState,
            @NonNull RecyclerView recyclerViewAdvertisementContent) {
        this.rootView = rootView;
        this.fabAddContent = fabAddContent;
        this.layoutEmptyState = layoutEmptyState;
        this.recyclerViewAdvertisementContent = recyclerViewAdvertisementContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdvertisementContentManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached;
        // the caller adds it itself.
        return inflate(inflater, null, false);
    }

    /**
     * Раздует {@link FragmentAdvertisementContentManagerBinding} из своего xml-макета.
     *
     * @param inflater   {@link LayoutInflater} для разметки.
     * @param parent     необязательный родитель представления, к которому оно будет присоединено.
     * @param attachToParent {@code true}, чтобы присоединить инфлированный макет к {@code parent}.
     * @return {@link FragmentAdvertisementContentManagerBinding}.
     */
    @NonNull
    public static FragmentAdvertisementContentManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and attached afterwards, so attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_advertisement_content_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdvertisementContentManagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of lookups decides which id is reported: if both the button and the list
            // are missing, the message names fabAddContent.
            id = R.id.fabAddContent;
            FloatingActionButton fabAddContent = ViewBindings.findChildViewById(rootView, id);
            if (fabAddContent == null) {
                break missingId;
            }

            id = R.id.layoutEmptyState;
            LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyState == null) {
                break missingId;
            }

            id = R.id.recyclerViewAdvertisementContent;
            RecyclerView recyclerViewAdvertisementContent = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAdvertisementContent == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
            return new FragmentAdvertisementContentManagerBinding((CoordinatorLayout) rootView,
                    fabAddContent, layoutEmptyState, recyclerViewAdvertisementContent);
        }
        // Reached only through a break, when id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
