/*
 * Holds the views of the setting_button_seek_bar_item layout and the ItemSeekBarBase they display,
 * and builds that holder either by inflating the layout or by attaching to a view that was already
 * inflated from it. The plain inflate and bind overloads pass DataBindingUtil's default component
 * to their deprecated counterparts, which do the work through ViewDataBinding. setData is left to
 * the subclass, which stores the item in mData and schedules a refresh of the views; getData only
 * reads that field back.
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
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSeekBarBase;

public abstract class SettingButtonSeekBarItemBinding extends ViewDataBinding {
  /**
   * Reached by id only; the subclass binds no data to it.
   */
  @NonNull
  public final ImageView right;

  /**
   * The subclass fills this with the item's current value, or with a masked string when the item
   * hides its value.
   */
  @NonNull
  public final TextView value;

  /**
   * The last item given to setData, kept for getData; null is accepted.
   */
  @Bindable
  protected ItemSeekBarBase mData;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass watches; the
   * subclass passes 2.
   */
  protected SettingButtonSeekBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView right, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.right = right;
    this.value = value;
  }

  public abstract void setData(@Nullable ItemSeekBarBase data);

  @Nullable
  public ItemSeekBarBase getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonSeekBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, false) takes layout params from parent but does not add
    // the row, so the caller must attach it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonSeekBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for it,
    // typed to this class.
    return ViewDataBinding.<SettingButtonSeekBarItemBinding>inflateInternal(inflater, R.layout.setting_button_seek_bar_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonSeekBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonSeekBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the root gets no layout params from a parent and
    // is not attached anywhere.
    return ViewDataBinding.<SettingButtonSeekBarItemBinding>inflateInternal(inflater, R.layout.setting_button_seek_bar_item, null, false, component);
  }

  public static SettingButtonSeekBarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingButtonSeekBarItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from setting_button_seek_bar_item.
    return (SettingButtonSeekBarItemBinding)bind(component, view, R.layout.setting_button_seek_bar_item);
  }
}
