/*
 * Declares the views and the bindable ChooseButtonData that a radio-button-with-image layout
 * exposes, leaving setData and the binding logic to a subclass. The static inflate and bind
 * overloads all resolve to the view_radio_button_with_image layout; those without a component
 * argument pass the default component from DataBindingUtil.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData;

public abstract class ViewRadioButtonWithImageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton appCompatCheckButton;

  @NonNull
  public final ImageView imageView;

  @Bindable
  protected ChooseButtonData mData;

  /**
   * The local field count is forwarded to ViewDataBinding, which sizes the set of objects the
   * subclass can observe.
   */
  protected ViewRadioButtonWithImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRadioButton appCompatCheckButton, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatCheckButton = appCompatCheckButton;
    this.imageView = imageView;
  }

  /**
   * Implementations store the value in mData and schedule a rebind; getData only returns the
   * field.
   */
  public abstract void setData(@Nullable ChooseButtonData data);

  @Nullable
  public ChooseButtonData getData() {
    return mData;
  }

  @NonNull
  public static ViewRadioButtonWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewRadioButtonWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRadioButtonWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it; the cast relies on that
    // layout yielding a ViewRadioButtonWithImageBinding.
    return ((ViewRadioButtonWithImageBinding)ViewDataBinding.<ViewRadioButtonWithImageBinding>inflateInternal(inflater, R.layout.view_radio_button_with_image, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static ViewRadioButtonWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((ViewRadioButtonWithImageBinding)ViewDataBinding.<ViewRadioButtonWithImageBinding>inflateInternal(inflater, R.layout.view_radio_button_with_image, null, false, component));
  }

  public static ViewRadioButtonWithImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRadioButtonWithImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout rather than inflating a new
    // one.
    return (ViewRadioButtonWithImageBinding)bind(component, view, R.layout.view_radio_button_with_image);
  }
}
