/*
 * Holds the views of the fragment_ralbevio_analytica layout and a view model variable, and
 * provides static factories that either inflate that layout or bind a view already inflated from
 * it. Each overload without a component passes the default component from DataBindingUtil to the
 * matching deprecated overload, which calls inflateInternal or the base bind with the layout id.
 * Assigning the model is left to the concrete subclass through the abstract setViewModel, while
 * getViewModel only returns the stored field.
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
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel;

public abstract class FragmentRalbevioAnalyticaBinding extends ViewDataBinding {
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
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a model
   * is assigned.
   */
  @Bindable
  protected RalbeVioBackupAnalyticaViewModel mViewModel;

  /**
   * The subclass finds every view before calling this, so each final field is set once here;
   * _localFieldCount goes to the base class as the number of observable fields it tracks.
   */
  protected FragmentRalbevioAnalyticaBinding(Object _bindingComponent, View _root,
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
   * Abstract so that the concrete binding decides whether assigning a model marks bindings dirty
   * or schedules a rebind.
   */
  public abstract void setViewModel(@Nullable RalbeVioBackupAnalyticaViewModel viewModel);

  @Nullable
  public RalbeVioBackupAnalyticaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRalbevioAnalyticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers avoid the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRalbevioAnalyticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root (attaching it only when attachToRoot is true)
    // and returns the binding created for the inflated root.
    return ViewDataBinding.<FragmentRalbevioAnalyticaBinding>inflateInternal(inflater, R.layout.fragment_ralbevio_analytica, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRalbevioAnalyticaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRalbevioAnalyticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the layout is inflated detached, so no parent layout params
    // are applied to its root.
    return ViewDataBinding.<FragmentRalbevioAnalyticaBinding>inflateInternal(inflater, R.layout.fragment_ralbevio_analytica, null, false, component);
  }

  /**
   * The view must be the root of fragment_ralbevio_analytica, because that layout id is used to
   * find the binding.
   */
  public static FragmentRalbevioAnalyticaBinding bind(@NonNull View view) {
    // Same contract as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRalbevioAnalyticaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks the binding up by this layout id, so the cast holds only when view is
    // that layout's root.
    return (FragmentRalbevioAnalyticaBinding)bind(component, view, R.layout.fragment_ralbevio_analytica);
  }
}
