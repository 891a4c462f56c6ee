/*
 * Abstract binding for the setting_button_action_item layout, tied to one SettingItemButtonAction
 * held in mData. Callers get an instance through inflate or bind, which let the data binding
 * runtime create the concrete subclass for this layout id. Callers then call setData, whose
 * subclass implementation stores the value and schedules the views to refresh. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads that take one.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction;

public abstract class SettingButtonActionItemBinding extends ViewDataBinding {
  @Bindable
  protected SettingItemButtonAction mData;

  protected SettingButtonActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable SettingItemButtonAction data);

  @Nullable
  public SettingItemButtonAction getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id and the attach choice to inflateInternal, whose result is typed by the
    // explicit type argument.
    return ViewDataBinding.<SettingButtonActionItemBinding>inflateInternal(inflater, R.layout.setting_button_action_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingButtonActionItemBinding>inflateInternal(inflater, R.layout.setting_button_action_item, null, false, component);
  }

  @NonNull
  public static SettingButtonActionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingButtonActionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands an already inflated view and the layout id to ViewDataBinding's bind, then narrows the
    // general binding it returns to this type.
    return (SettingButtonActionItemBinding)bind(component, view, R.layout.setting_button_action_item);
  }
}
