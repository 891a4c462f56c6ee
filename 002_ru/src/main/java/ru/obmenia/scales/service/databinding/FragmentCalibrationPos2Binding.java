/*
 * Declares the typed handle for the second calibration screen: a start button, two current weight
 * labels, another text view and the bindable CalibrationPos2ScalesViewModel. The static inflate
 * and bind factories produce the concrete binding for R.layout.fragment_calibration_pos2. The
 * non-deprecated factories pass the default component to the deprecated ones.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.pos2.CalibrationPos2ScalesViewModel;

public abstract class FragmentCalibrationPos2Binding extends ViewDataBinding {
  /**
   * All view fields are final and are filled once by the constructor with views from the layout.
   */
  @NonNull
  public final Button btnStartCalibration;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvCurrentWeight;

  @NonNull
  public final TextView tvCurrentWeightTitle;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns whatever is
   * stored.
   */
  @Bindable
  protected CalibrationPos2ScalesViewModel mViewModel;

  protected FragmentCalibrationPos2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStartCalibration, TextView textView2,
      TextView tvCurrentWeight, TextView tvCurrentWeightTitle) {
    // _localFieldCount is the number of observed fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartCalibration = btnStartCalibration;
    this.textView2 = textView2;
    this.tvCurrentWeight = tvCurrentWeight;
    this.tvCurrentWeightTitle = tvCurrentWeightTitle;
  }

  public CalibrationPos2ScalesViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable CalibrationPos2ScalesViewModel viewModel);

  @NonNull
  public static FragmentCalibrationPos2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false it only takes root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationPos2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCalibrationPos2Binding>inflateInternal(inflater, R.layout.fragment_calibration_pos2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalibrationPos2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationPos2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add getRoot() to a container.
    return ViewDataBinding.<FragmentCalibrationPos2Binding>inflateInternal(inflater, R.layout.fragment_calibration_pos2, null, false, component);
  }

  public static FragmentCalibrationPos2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationPos2Binding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_calibration_pos2; the layout id selects the binding
    // class that is cast here.
    return (FragmentCalibrationPos2Binding)bind(component, view, R.layout.fragment_calibration_pos2);
  }
}
