/*
 * Holds the views of setting_button_text_item, a settings row with a name, a value text, a color
 * preview square, a reboot notice and an arrow, together with the ItemTextFieldBase shown in it.
 * Instances come from inflating that layout or from attaching to a view already inflated from it;
 * the plain overloads hand DataBindingUtil's default component to the deprecated ones, which call
 * into ViewDataBinding. setData is implemented by the subclass, which stores the item in mData and
 * schedules a refresh; getData reads it back.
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
import ru.obmenia.scales.service.ui.settings.items.impl.ItemTextFieldBase;

public abstract class SettingButtonTextItemBinding extends ViewDataBinding {
  /**
   * The subclass sets its background to the item's preview color and shows or hides it by the
   * item's color-preview flag.
   */
  @NonNull
  public final View colorPreviewSquare;

  /**
   * The subclass makes this visible only while the item's HandlerItemUI reports that a reboot is
   * required.
   */
  @NonNull
  public final TextView deviceReboot;

  /**
   * Reached by id only; the subclass binds no data to it.
   */
  @NonNull
  public final LinearLayout itemTextField;

  /**
   * Receives the item's name as a string resource id.
   */
  @NonNull
  public final TextView nameSetting;

  /**
   * Reached by id only, like itemTextField.
   */
  @NonNull
  public final ImageView right;

  /**
   * Shows the item's current value, or a masked string when the item hides it.
   */
  @NonNull
  public final TextView value;

  /**
   * The last item given to setData, read back by getData; null is accepted.
   */
  @Bindable
  protected ItemTextFieldBase mData;

  /**
   * The view parameters are filled by position from the subclass's binding slots, so their order
   * here must match the casts there.
   */
  protected SettingButtonTextItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View colorPreviewSquare, TextView deviceReboot,
      LinearLayout itemTextField, TextView nameSetting, ImageView right, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPreviewSquare = colorPreviewSquare;
    this.deviceReboot = deviceReboot;
    this.itemTextField = itemTextField;
    this.nameSetting = nameSetting;
    this.right = right;
    this.value = value;
  }

  public abstract void setData(@Nullable ItemTextFieldBase data);

  @Nullable
  public ItemTextFieldBase getData() {
    return mData;
  }

  @NonNull
  public static SettingButtonTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, false) gives the row parent's layout params without
    // adding it to parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for it,
    // typed to this class.
    return ViewDataBinding.<SettingButtonTextItemBinding>inflateInternal(inflater, R.layout.setting_button_text_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingButtonTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingButtonTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root gets no parent layout params and stays detached.
    return ViewDataBinding.<SettingButtonTextItemBinding>inflateInternal(inflater, R.layout.setting_button_text_item, null, false, component);
  }

  public static SettingButtonTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingButtonTextItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from setting_button_text_item.
    return (SettingButtonTextItemBinding)bind(component, view, R.layout.setting_button_text_item);
  }
}
