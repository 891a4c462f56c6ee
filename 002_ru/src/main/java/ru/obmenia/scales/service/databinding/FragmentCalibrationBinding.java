/*
 * Declares the typed handle for the scale calibration screen. It holds the buttons to begin, zero
 * and weight calibration, the reference weight input and its layout, the weight labels, and the
 * bindable CalibrationBalanceScalesViewModel. The static inflate and bind factories produce the
 * concrete binding for R.layout.fragment_calibration. The subclass fills textCurrentWeight from
 * the view model and leaves the other views to the code holding the binding.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance.CalibrationBalanceScalesViewModel;

public abstract class FragmentCalibrationBinding extends ViewDataBinding {
  /**
   * All view fields are final and are filled once by the constructor with views from the layout.
   */
  @NonNull
  public final Button btnBeginCalibrate;

  @NonNull
  public final Button btnCalibrateByWeight;

  @NonNull
  public final Button btnCalibrateByZero;

  @NonNull
  public final TextInputEditText editTextCalibrationWeight;

  @NonNull
  public final TextInputLayout layoutTextCalibrationWeight;

  /**
   * The subclass sets this text from the view model's current weight, followed by a space and the
   * kilogram unit string.
   */
  @NonNull
  public final TextView textCurrentWeight;

  @NonNull
  public final TextView textEndCalibration;

  @NonNull
  public final TextView tvCurrentWeightTitle;

  /**
   * Set through the subclass's setViewModel, which also requests a rebind so textCurrentWeight
   * follows the new model.
   */
  @Bindable
  protected CalibrationBalanceScalesViewModel mViewModel;

  protected FragmentCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBeginCalibrate, Button btnCalibrateByWeight, Button btnCalibrateByZero,
      TextInputEditText editTextCalibrationWeight, TextInputLayout layoutTextCalibrationWeight,
      TextView textCurrentWeight, TextView textEndCalibration, TextView tvCurrentWeightTitle) {
    // The subclass passes 1 here, for its single observed LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBeginCalibrate = btnBeginCalibrate;
    this.btnCalibrateByWeight = btnCalibrateByWeight;
    this.btnCalibrateByZero = btnCalibrateByZero;
    this.editTextCalibrationWeight = editTextCalibrationWeight;
    this.layoutTextCalibrationWeight = layoutTextCalibrationWeight;
    this.textCurrentWeight = textCurrentWeight;
    this.textEndCalibration = textEndCalibration;
    this.tvCurrentWeightTitle = tvCurrentWeightTitle;
  }

  public CalibrationBalanceScalesViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable CalibrationBalanceScalesViewModel viewModel);

  @NonNull
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the view joins root or only takes
    // root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCalibrationBinding>inflateInternal(inflater, R.layout.fragment_calibration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a container.
    return ViewDataBinding.<FragmentCalibrationBinding>inflateInternal(inflater, R.layout.fragment_calibration, null, false, component);
  }

  public static FragmentCalibrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalibrationBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from fragment_calibration; the layout id selects the binding
    // class that is cast here.
    return (FragmentCalibrationBinding)bind(component, view, R.layout.fragment_calibration);
  }
}
