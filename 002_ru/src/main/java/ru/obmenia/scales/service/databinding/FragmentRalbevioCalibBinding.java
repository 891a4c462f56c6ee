/*
 * Declares the typed views and the VisionAICalibrationViewModel slot of the
 * fragment_ralbevio_calib data-binding layout, leaving setViewModel to a concrete subclass. The
 * views cover three buttons, an image container with a ViewFrame, and a panel of left, top, width
 * and height edit fields with their labels. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id, and the default component is
 * used when none is given.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.VisionAICalibrationViewModel;
import ru.obmenia.scales.service.ui.view.ViewFrame;

public abstract class FragmentRalbevioCalibBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAutoCalibrate;

  @NonNull
  public final Button btnCalibrate;

  @NonNull
  public final Button btnGetCalibrationParams;

  @NonNull
  public final RelativeLayout containerImage;

  @NonNull
  public final EditText editTextHeight;

  @NonNull
  public final EditText editTextLeft;

  @NonNull
  public final EditText editTextTop;

  @NonNull
  public final EditText editTextWidth;

  @NonNull
  public final LinearLayout linearLayoutParams;

  @NonNull
  public final TextView textViewHeight;

  @NonNull
  public final TextView textViewLeft;

  @NonNull
  public final TextView textViewTop;

  @NonNull
  public final TextView textViewWidth;

  @NonNull
  public final ViewFrame viewFrame;

  /**
   * Marked Bindable; it stays null until setViewModel runs and is what getViewModel returns.
   */
  @Bindable
  protected VisionAICalibrationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views must arrive
   * in exactly the parameter order given here.
   */
  protected FragmentRalbevioCalibBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAutoCalibrate, Button btnCalibrate,
      Button btnGetCalibrationParams, RelativeLayout containerImage, EditText editTextHeight,
      EditText editTextLeft, EditText editTextTop, EditText editTextWidth,
      LinearLayout linearLayoutParams, TextView textViewHeight, TextView textViewLeft,
      TextView textViewTop, TextView textViewWidth, ViewFrame viewFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAutoCalibrate = btnAutoCalibrate;
    this.btnCalibrate = btnCalibrate;
    this.btnGetCalibrationParams = btnGetCalibrationParams;
    this.containerImage = containerImage;
    this.editTextHeight = editTextHeight;
    this.editTextLeft = editTextLeft;
    this.editTextTop = editTextTop;
    this.editTextWidth = editTextWidth;
    this.linearLayoutParams = linearLayoutParams;
    this.textViewHeight = textViewHeight;
    this.textViewLeft = textViewLeft;
    this.textViewTop = textViewTop;
    this.textViewWidth = textViewWidth;
    this.viewFrame = viewFrame;
  }

  /**
   * Implementations must store the model in mViewModel, because getViewModel reads only that
   * field.
   */
  public abstract void setViewModel(@Nullable VisionAICalibrationViewModel viewModel);

  @Nullable
  public VisionAICalibrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRalbevioCalibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with a DataBindingComponent.
   * Use DataBindingUtil.getDefaultComponent() to get the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentRalbevioCalibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentRalbevioCalibBinding>inflateInternal(inflater, R.layout.fragment_ralbevio_calib, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRalbevioCalibBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} with a DataBindingComponent. Use
   * DataBindingUtil.getDefaultComponent() to get the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentRalbevioCalibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root to a view tree.
    return ViewDataBinding.<FragmentRalbevioCalibBinding>inflateInternal(inflater, R.layout.fragment_ralbevio_calib, null, false, component);
  }

  @NonNull
  public static FragmentRalbevioCalibBinding bind(@NonNull View view) {
    // Fills in the default component and delegates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} with a DataBindingComponent. Use
   * DataBindingUtil.getDefaultComponent() to get the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentRalbevioCalibBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding to create; the result is cast back to this
    // abstract type.
    return (FragmentRalbevioCalibBinding)bind(component, view, R.layout.fragment_ralbevio_calib);
  }
}
