/*
 * Abstract binding for the setting_button_action_item_without_arrow layout. It exposes the reboot
 * text, icon and description views as final fields and holds a SettingItemButtonAction in mData.
 * inflate and bind get the concrete subclass from the data binding runtime for this layout id.
 * setData, implemented there, stores the value and schedules the refresh, while getData only
 * returns it. The overloads without a component supply DataBindingUtil.getDefaultComponent().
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
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonAction;

public abstract class SettingButtonActionItemWithoutArrowBinding extends ViewDataBinding {
  /**
   * These views are handed in by the subclass constructor and are final and non-null, so the
   * layout must contain all three.
   */
  @NonNull
  public final TextView deviceReboot;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView tvDescription;

  @Bindable
  protected SettingItemButtonAction mData;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may register,
   * and the three views follow it in the order the subclass passes them.
   */
  protected SettingButtonActionItemWithoutArrowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deviceReboot, ImageView imageViewIcon, TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceReboot = deviceReboot;
    this.imageViewIcon = imageViewIcon;
    this.tvDescription = tvDescription;
  }

  public abstract void setData(@Nullable SettingItemButtonAction data);

  @Nullable
  public SettingItemButtonAction getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonActionItemWithoutArrowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonActionItemWithoutArrowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates by layout id, attaches to root only when attachToRoot is true, and returns the
    // typed binding.
    return ViewDataBinding.<SettingButtonActionItemWithoutArrowBinding>inflateInternal(inflater, R.layout.setting_button_action_item_without_arrow, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonActionItemWithoutArrowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonActionItemWithoutArrowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SettingButtonActionItemWithoutArrowBinding>inflateInternal(inflater, R.layout.setting_button_action_item_without_arrow, null, false, component);
  }

  @NonNull
  public static SettingButtonActionItemWithoutArrowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingButtonActionItemWithoutArrowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view by layout id and narrows the general binding it returns to
    // this type.
    return (SettingButtonActionItemWithoutArrowBinding)bind(component, view, R.layout.setting_button_action_item_without_arrow);
  }
}
