/*
 * Holds typed references to the views of the fragment_vision_ai_analytica layout, plus a bindable
 * slot for a VisionAIBackupAnalyticaViewModel, for use with the data binding library. Callers get
 * an instance in one of two ways: an inflate overload builds the layout, or bind wraps a view that
 * is already inflated. Both paths hand R.layout.fragment_vision_ai_analytica to ViewDataBinding
 * and return the subclass that the library creates for that layout. The constructor receives every
 * view already looked up and stores each in a final field. The view model is written through the
 * abstract setViewModel and read back with getViewModel.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica.VisionAIBackupAnalyticaViewModel;

@SuppressWarnings("deprecation")
public abstract class FragmentVisionAiAnalyticaBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a reference never changes
   * for the life of the binding.
   */
  @NonNull
  public final RecyclerView rvBackupAnalyticProductItems;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAdded;

  @NonNull
  public final TextView tvDeleted;

  @NonNull
  public final TextView tvHeaderBecame;

  @NonNull
  public final TextView tvHeaderCode;

  @NonNull
  public final TextView tvHeaderWas;

  @NonNull
  public final TextView tvItAddedTitle;

  @NonNull
  public final TextView tvItBecame;

  @NonNull
  public final TextView tvItDeletedTitle;

  @NonNull
  public final TextView tvItWas;

  @NonNull
  public final FrameLayout verticalSeparator;

  /**
   * Read by getViewModel and assigned by the subclass's setViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected VisionAIBackupAnalyticaViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The view arguments line up
   * with the fields by position, so a subclass must pass them in exactly this order.
   */
  protected FragmentVisionAiAnalyticaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvBackupAnalyticProductItems, TextView textView,
      TextView textView4, TextView tvAdded, TextView tvDeleted, TextView tvHeaderBecame,
      TextView tvHeaderCode, TextView tvHeaderWas, TextView tvItAddedTitle, TextView tvItBecame,
      TextView tvItDeletedTitle, TextView tvItWas, FrameLayout verticalSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBackupAnalyticProductItems = rvBackupAnalyticProductItems;
    this.textView = textView;
    this.textView4 = textView4;
    this.tvAdded = tvAdded;
    this.tvDeleted = tvDeleted;
    this.tvHeaderBecame = tvHeaderBecame;
    this.tvHeaderCode = tvHeaderCode;
    this.tvHeaderWas = tvHeaderWas;
    this.tvItAddedTitle = tvItAddedTitle;
    this.tvItBecame = tvItBecame;
    this.tvItDeletedTitle = tvItDeletedTitle;
    this.tvItWas = tvItWas;
    this.verticalSeparator = verticalSeparator;
  }

  /**
   * Implemented by the subclass; passing null clears the stored model.
   */
  public abstract void setViewModel(@Nullable VisionAIBackupAnalyticaViewModel viewModel);

  @Nullable
  public VisionAIBackupAnalyticaViewModel getViewModel() {
    // Returns whatever the last setViewModel stored, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static FragmentVisionAiAnalyticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application's default binding component, which is null unless one was
    // installed through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisionAiAnalyticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and builds the binding for the result.
    return ViewDataBinding.<FragmentVisionAiAnalyticaBinding>inflateInternal(inflater, R.layout.fragment_vision_ai_analytica, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisionAiAnalyticaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisionAiAnalyticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVisionAiAnalyticaBinding>inflateInternal(inflater, R.layout.fragment_vision_ai_analytica, null, false, component);
  }

  @NonNull
  public static FragmentVisionAiAnalyticaBinding bind(@NonNull View view) {
    // Wraps a view inflated from fragment_vision_ai_analytica using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisionAiAnalyticaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returns this type for the layout id; a view from another layout
    // would not produce a FragmentVisionAiAnalyticaBinding.
    return (FragmentVisionAiAnalyticaBinding)bind(component, view, R.layout.fragment_vision_ai_analytica);
  }
}
