/*
 * Holds the four views of setting_switch_item that code can reach, together with the
 * ItemSwitchBase they display, and builds that holder by inflating the layout or by attaching to a
 * view already inflated from it. The plain inflate and bind overloads pass DataBindingUtil's
 * default component to their deprecated counterparts, which do the work through ViewDataBinding.
 * setData is left to a subclass, which is expected to store the item in mData and schedule a
 * refresh; getData only reads that field back.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.impl.ItemSwitchBase;

public abstract class SettingSwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceReboot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShortDefinition;

  /**
   * A SwitchCompat from the appcompat library, so it keeps the same look across platform versions.
   */
  @NonNull
  public final SwitchCompat viewSwitch;

  /**
   * The last item given to setData, read back by getData; null is accepted.
   */
  @Bindable
  protected ItemSwitchBase mData;

  /**
   * The view parameters are filled by position from the subclass's binding slots, so their order
   * here must match the casts there.
   */
  protected SettingSwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceReboot, TextView tvName, TextView tvShortDefinition, SwitchCompat viewSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceReboot = deviceReboot;
    this.tvName = tvName;
    this.tvShortDefinition = tvShortDefinition;
    this.viewSwitch = viewSwitch;
  }

  public abstract void setData(@Nullable ItemSwitchBase data);

  @Nullable
  public ItemSwitchBase getData() {
    return mData;
  }

  @NonNull
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, false) gives the row parent's layout params without
    // adding it to parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for it,
    // typed to this class.
    return ViewDataBinding.<SettingSwitchItemBinding>inflateInternal(inflater, R.layout.setting_switch_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root gets no parent layout params and stays detached.
    return ViewDataBinding.<SettingSwitchItemBinding>inflateInternal(inflater, R.layout.setting_switch_item, null, false, component);
  }

  public static SettingSwitchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingSwitchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from setting_switch_item.
    return (SettingSwitchItemBinding)bind(component, view, R.layout.setting_switch_item);
  }
}
