/*
 * Declares the typed views and the view-model slot of the fragment_preview_label data-binding
 * layout, and leaves setViewModel to a concrete subclass. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.label.preview.PreviewLabelViewModel;

public abstract class FragmentPreviewLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final Button btnChangeFont;

  @NonNull
  public final FrameLayout flDataType;

  @NonNull
  public final CardView labelCard;

  @NonNull
  public final Spinner spDataType;

  /**
   * Marked Bindable; it stays null until setViewModel runs, and the subclass reads previewBitmap
   * and printLabel from it when rebinding.
   */
  @Bindable
  protected PreviewLabelViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; the
   * views arrive in the order the subclass pulls them from its bindings array.
   */
  protected FragmentPreviewLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionImage, Button btnChangeFont, FrameLayout flDataType, CardView labelCard,
      Spinner spDataType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.btnChangeFont = btnChangeFont;
    this.flDataType = flDataType;
    this.labelCard = labelCard;
    this.spDataType = spDataType;
  }

  /**
   * Implementations must store the model in mViewModel, because getViewModel reads only that
   * field.
   */
  public abstract void setViewModel(@Nullable PreviewLabelViewModel viewModel);

  @Nullable
  public PreviewLabelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPreviewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with a DataBindingComponent.
   * Use DataBindingUtil.getDefaultComponent() to get the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentPreviewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Pulls the parent's layout params from root, adding the view to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentPreviewLabelBinding>inflateInternal(inflater, R.layout.fragment_preview_label, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreviewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} with a DataBindingComponent. Use
   * DataBindingUtil.getDefaultComponent() to get the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentPreviewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view stays detached.
    return ViewDataBinding.<FragmentPreviewLabelBinding>inflateInternal(inflater, R.layout.fragment_preview_label, null, false, component);
  }

  @NonNull
  public static FragmentPreviewLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} with a DataBindingComponent. Use
   * DataBindingUtil.getDefaultComponent() to get the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentPreviewLabelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding to create for view; the result is cast back
    // to this abstract type.
    return (FragmentPreviewLabelBinding)bind(component, view, R.layout.fragment_preview_label);
  }
}
