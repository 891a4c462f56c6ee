/*
 * Holds typed references to the views of the fragment_textfield layout, together with a bindable
 * TextFieldData variable. Callers inflate or bind through the static factories, then supply the
 * model with setData. The subclass stores the model in mData, schedules a rebind and writes the
 * model's definition or name into the definition TextView. getData returns whatever was last
 * supplied.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.TextFieldData;

public abstract class FragmentTextfieldBinding extends ViewDataBinding {
  @NonNull
  public final TextView definition;

  @NonNull
  public final LinearLayout definitionGroup;

  @NonNull
  public final ImageFilterButton eyeIv;

  @NonNull
  public final TextView header;

  @NonNull
  public final View separator;

  @NonNull
  public final TextInputEditText textField;

  @Bindable
  protected TextFieldData mData;

  /**
   * The subclass passes views by position. definition and header share the type TextView, so
   * swapping these parameters would not be caught at compile time.
   */
  protected FragmentTextfieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView definition, LinearLayout definitionGroup, ImageFilterButton eyeIv, TextView header,
      View separator, TextInputEditText textField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.definition = definition;
    this.definitionGroup = definitionGroup;
    this.eyeIv = eyeIv;
    this.header = header;
    this.separator = separator;
    this.textField = textField;
  }

  /**
   * Storing the value, marking it dirty and scheduling the rebind are left to the subclass.
   */
  public abstract void setData(@Nullable TextFieldData data);

  @Nullable
  public TextFieldData getData() {
    // Returns the last value given to setData, which may be null.
    return mData;
  }

  @NonNull
  public static FragmentTextfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentTextfieldBinding>inflateInternal(inflater, R.layout.fragment_textfield, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextfieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with no parent and no attachment.
    return ViewDataBinding.<FragmentTextfieldBinding>inflateInternal(inflater, R.layout.fragment_textfield, null, false, component);
  }

  public static FragmentTextfieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextfieldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_textfield.
    return (FragmentTextfieldBinding)bind(component, view, R.layout.fragment_textfield);
  }
}
