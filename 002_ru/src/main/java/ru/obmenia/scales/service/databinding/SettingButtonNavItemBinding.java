/*
 * Holds the views of the setting_button_nav_item layout: the arrow image and the state image, plus
 * the bound SettingItemButtonNav in mData. All the static inflate and bind entry points end in the
 * data binding library's lookup for this layout. A subclass supplies setData and the view updates.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.SettingItemButtonNav;

public abstract class SettingButtonNavItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageViewArrowRight;

  @NonNull
  public final ImageView imageViewState;

  /**
   * Set by the subclass's setData and read back through getData and by the binding pass.
   */
  @Bindable
  protected SettingItemButtonNav mData;

  protected SettingButtonNavItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewArrowRight, ImageView imageViewState) {
    // The local field count tells the base class how many observable objects this binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewArrowRight = imageViewArrowRight;
    this.imageViewState = imageViewState;
  }

  public abstract void setData(@Nullable SettingItemButtonNav data);

  @Nullable
  public SettingItemButtonNav getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, then defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingButtonNavItemBinding>inflateInternal(inflater, R.layout.setting_button_nav_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static SettingButtonNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no layout params from a container.
    return ViewDataBinding.<SettingButtonNavItemBinding>inflateInternal(inflater, R.layout.setting_button_nav_item, null, false, component);
  }

  public static SettingButtonNavItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static SettingButtonNavItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on that view having come from
    // setting_button_nav_item.
    return (SettingButtonNavItemBinding) bind(component, view, R.layout.setting_button_nav_item);
  }
}
