/*
 * Abstract binding for the setting_button_choose_item layout, tied to an ItemChooseBase held in
 * mData. It exposes the name, value, reboot notice, right-hand image and value container views as
 * final fields supplied by a subclass constructor. inflate and bind let the data binding runtime
 * create the concrete subclass for this layout id, and that subclass's setData stores the item and
 * schedules the view refresh. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemChooseBase;

public abstract class SettingButtonChooseItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceReboot;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout valueConteiner;

  @Bindable
  protected ItemChooseBase mData;

  /**
   * Five views follow _localFieldCount in a fixed order. Three of them are TextViews, so a
   * subclass that passes them in a different order compiles but swaps deviceReboot, textViewName
   * and value.
   */
  protected SettingButtonChooseItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deviceReboot, ImageView right, TextView textViewName,
      TextView value, LinearLayout valueConteiner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceReboot = deviceReboot;
    this.right = right;
    this.textViewName = textViewName;
    this.value = value;
    this.valueConteiner = valueConteiner;
  }

  public abstract void setData(@Nullable ItemChooseBase data);

  @Nullable
  public ItemChooseBase getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<SettingButtonChooseItemBinding>inflateInternal(inflater, R.layout.setting_button_choose_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingButtonChooseItemBinding>inflateInternal(inflater, R.layout.setting_button_choose_item, null, false, component);
  }

  @NonNull
  public static SettingButtonChooseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingButtonChooseItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view by layout id and narrows the general binding it returns to
    // this type.
    return (SettingButtonChooseItemBinding)bind(component, view, R.layout.setting_button_choose_item);
  }
}
