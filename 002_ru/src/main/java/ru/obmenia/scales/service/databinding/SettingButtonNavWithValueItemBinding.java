/*
 * Holds the views of the setting_button_nav_with_value_item layout: the right arrow image and the
 * value text, plus the bound SettingItemButtonNavWithValue in mData. Every static inflate and bind
 * entry point routes to the data binding library's lookup for that layout. A subclass supplies
 * setData and the logic that fills the views.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNavWithValue;

public abstract class SettingButtonNavWithValueItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView value;

  /**
   * Assigned by the subclass's setData and returned unchanged by getData.
   */
  @Bindable
  protected SettingItemButtonNavWithValue mData;

  protected SettingButtonNavWithValueItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView right, TextView value) {
    // The local field count tells the base class how many observable objects this binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.right = right;
    this.value = value;
  }

  public abstract void setData(@Nullable SettingItemButtonNavWithValue data);

  @Nullable
  public SettingItemButtonNavWithValue getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonNavWithValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonNavWithValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingButtonNavWithValueItemBinding>inflateInternal(inflater, R.layout.setting_button_nav_with_value_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonNavWithValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static SettingButtonNavWithValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return ViewDataBinding.<SettingButtonNavWithValueItemBinding>inflateInternal(inflater, R.layout.setting_button_nav_with_value_item, null, false, component);
  }

  public static SettingButtonNavWithValueItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static SettingButtonNavWithValueItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on that view coming from
    // setting_button_nav_with_value_item.
    return (SettingButtonNavWithValueItemBinding) bind(component, view, R.layout.setting_button_nav_with_value_item);
  }
}
