/*
 * Declares the binding for the view_checkbox_with_image layout: it exposes the checkbox and image
 * view and holds a bindable ChooseButtonData, leaving setData and update logic to the subclass.
 * Every static inflate and bind overload ends in ViewDataBinding, with the shorter ones supplying
 * DataBindingUtil's default component.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData;

public abstract class ViewCheckboxWithImageBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox appCompatCheckButton;
    @NonNull
    public final ImageView imageView;
    /**
     * Assigned only by the subclass's setData, so getData returns null until data is set.
     */
    @Bindable
    protected ChooseButtonData mData;
    /**
     * The view references are final and set once here; _localFieldCount sizes the observable slots
     * the subclass registers.
     */
    protected ViewCheckboxWithImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatCheckBox appCompatCheckButton
        , ImageView imageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appCompatCheckButton = appCompatCheckButton;
        this.imageView = imageView;
    }
    /**
     * Implementations are expected to store the item in mData and schedule a rebind so the views
     * pick it up.
     */
    public abstract void setData(@Nullable ChooseButtonData Data);
    @Nullable
    public ChooseButtonData getData() {
        return mData;
    }
    @NonNull
    public static ViewCheckboxWithImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, matching the four-argument overload otherwise.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_checkbox_with_image, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ViewCheckboxWithImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates view_checkbox_with_image into root, attaching it when attachToRoot is true, and
        // returns the layout's binding.
        return ViewDataBinding.<ViewCheckboxWithImageBinding>inflateInternal(inflater, R.layout.view_checkbox_with_image, root, attachToRoot, component);
    }
    @NonNull
    public static ViewCheckboxWithImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_checkbox_with_image, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ViewCheckboxWithImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attachment the caller must add the returned root view to a
        // hierarchy.
        return ViewDataBinding.<ViewCheckboxWithImageBinding>inflateInternal(inflater, R.layout.view_checkbox_with_image, null, false, component);
    }
    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ViewCheckboxWithImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ViewCheckboxWithImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from view_checkbox_with_image; the layout id selects
        // which binding the base class builds.
        return (ViewCheckboxWithImageBinding)bind(component, view, R.layout.view_checkbox_with_image);
    }
}
