/*
 * Declares the binding for the setting_text_view_item layout: it exposes the value text view and
 * holds a bindable ItemTextView, while the subclass implements setData and the dirty tracking. The
 * static inflate and bind helpers all end in ViewDataBinding, and the shorter overloads pass
 * DataBindingUtil's default component.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextView;

public abstract class SettingTextViewItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView value;
    /**
     * Only setData in the subclass assigns this, so getData returns the last item set, or null
     * before any call.
     */
    @Bindable
    protected ItemTextView mData;
    /**
     * _localFieldCount sets how many observable objects the subclass can register at once.
     */
    protected SettingTextViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView value
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.value = value;
    }
    public abstract void setData(@Nullable ItemTextView Data);
    @Nullable
    public ItemTextView getData() {
        return mData;
    }
    @NonNull
    public static SettingTextViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so this overload behaves like the four-argument one with
        // an implicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.setting_text_view_item, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static SettingTextViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates setting_text_view_item, attaching it to root when attachToRoot
        // is true, and returns the binding for that layout.
        return ViewDataBinding.<SettingTextViewItemBinding>inflateInternal(inflater, R.layout.setting_text_view_item, root, attachToRoot, component);
    }
    @NonNull
    public static SettingTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.setting_text_view_item, null, false, component)
     */
    @NonNull
    @Deprecated
    public static SettingTextViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is inflated detached and the caller must add
        // it to a hierarchy.
        return ViewDataBinding.<SettingTextViewItemBinding>inflateInternal(inflater, R.layout.setting_text_view_item, null, false, component);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static SettingTextViewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static SettingTextViewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id makes the base class build the binding for this layout; the cast assumes
        // the view was inflated from setting_text_view_item.
        return (SettingTextViewItemBinding)bind(component, view, R.layout.setting_text_view_item);
    }
}
