/*
 * Holds typed references to the views of the fragment_scenarios_editor layout, plus a slot for a
 * ScenariosEditorViewModel, so a screen can reach each widget without looking it up by id. Callers
 * get an instance from one of the static inflate methods, which build the view tree from the
 * layout, or from bind, which attaches to a tree that already exists. Both paths delegate to the
 * ViewDataBinding base class, which returns an instance of a subclass that fills the fields. The
 * views are fixed once construction ends, while the view model reference can be replaced at any
 * time through setViewModel.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.ScenariosEditorViewModel;

/**
 * Abstract so that the subclass supplies setViewModel and the binding logic. Every view field is
 * final and marked non-null, so any change to the layout's ids or view types must be mirrored here
 * and in the constructor.
 */
public abstract class FragmentScenariosEditorBinding extends ViewDataBinding {
  /**
   * The widget fields are sorted alphabetically by name, not by their position in the layout, and
   * the constructor takes its parameters in exactly this order.
   */
  @NonNull
  public final LinearLayout actionButtonsLayout;

  @NonNull
  public final ImageButton btnCopyScenarios;

  @NonNull
  public final ImageButton btnDeleteScenarios;

  @NonNull
  public final ImageButton btnDownloadScenarios;

  /**
   * A ConstraintLayout Group shows or hides all the views it references together, so a single
   * visibility change covers the whole referenced set.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextInputEditText etCartItemLabelNumber;

  @NonNull
  public final TextInputEditText etDefaultTimeout;

  @NonNull
  public final TextInputEditText etDiscountProductLabelNumber;

  @NonNull
  public final TextInputEditText etPlaceholderPath;

  @NonNull
  public final TextInputEditText etProductLabelNumber;

  @NonNull
  public final TextInputEditText etScenarioName;

  @NonNull
  public final TextInputEditText etTotalCartLabelNumber;

  @NonNull
  public final TextInputEditText etTotalLabelNumber;

  @NonNull
  public final LinearLayout llColorItems;

  @NonNull
  public final LinearLayout llCustomParams;

  @NonNull
  public final LinearLayout llKeyboardLanguages;

  @NonNull
  public final LinearLayout llThemeColors;

  @NonNull
  public final LinearLayout llThemeDimensions;

  @NonNull
  public final ImageView progressLoading;

  @NonNull
  public final LinearLayout scenarioSelectorLayout;

  @NonNull
  public final Spinner spinnerScenarios;

  @NonNull
  public final SwitchCompat swAutoResetUiLanguageToSystem;

  @NonNull
  public final SwitchCompat swDisabledDiscountLabelParamInProductCard;

  @NonNull
  public final SwitchCompat swDisabledLabelParamInProductCard;

  @NonNull
  public final SwitchCompat swServiceButtons;

  @NonNull
  public final SwitchCompat swUiLanguageSwitchingEnabled;

  @NonNull
  public final TextInputLayout textInputlayoutCartItemLabelNumber;

  @NonNull
  public final TextInputLayout textInputlayoutDefaultTimeout;

  @NonNull
  public final TextInputLayout textInputlayoutDiscountProductLabelNumber;

  @NonNull
  public final TextInputLayout textInputlayoutPlaceholderPath;

  @NonNull
  public final TextInputLayout textInputlayoutProductLabelNumber;

  @NonNull
  public final TextInputLayout textInputlayoutScenariosName;

  @NonNull
  public final TextInputLayout textInputlayoutTotalCartLabelNumber;

  @NonNull
  public final TextInputLayout textInputlayoutTotalLabelNumber;

  @NonNull
  public final TextView tvCustomParamsTitle;

  @NonNull
  public final TextView tvScenariosEditable;

  @NonNull
  public final TextView tvSettingsBlockTitle;

  @NonNull
  public final TextView tvThemeColorsTitle;

  @NonNull
  public final TextView tvThemeDimensionsTitle;

  /**
   * Backing field for the view model, exposed through getViewModel and written by the subclass in
   * setViewModel; the Bindable mark is what lets the data binding library refer to it by a
   * generated id.
   */
  @Bindable
  protected ScenariosEditorViewModel mViewModel;

  /**
   * Receives views that the subclass has already resolved. _localFieldCount tells the base class
   * how many observable fields it must track for change notifications.
   */
  protected FragmentScenariosEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionButtonsLayout, ImageButton btnCopyScenarios, ImageButton btnDeleteScenarios,
      ImageButton btnDownloadScenarios, Group contentGroup, ScrollView contentScroll,
      TextInputEditText etCartItemLabelNumber, TextInputEditText etDefaultTimeout,
      TextInputEditText etDiscountProductLabelNumber, TextInputEditText etPlaceholderPath,
      TextInputEditText etProductLabelNumber, TextInputEditText etScenarioName,
      TextInputEditText etTotalCartLabelNumber, TextInputEditText etTotalLabelNumber,
      LinearLayout llColorItems, LinearLayout llCustomParams, LinearLayout llKeyboardLanguages,
      LinearLayout llThemeColors, LinearLayout llThemeDimensions, ImageView progressLoading,
      LinearLayout scenarioSelectorLayout, Spinner spinnerScenarios,
      SwitchCompat swAutoResetUiLanguageToSystem, SwitchCompat swDisabledDiscountLabelParamInProductCard,
      SwitchCompat swDisabledLabelParamInProductCard, SwitchCompat swServiceButtons,
      SwitchCompat swUiLanguageSwitchingEnabled, TextInputLayout textInputlayoutCartItemLabelNumber,
      TextInputLayout textInputlayoutDefaultTimeout, TextInputLayout textInputlayoutDiscountProductLabelNumber,
      TextInputLayout textInputlayoutPlaceholderPath, TextInputLayout textInputlayoutProductLabelNumber,
      TextInputLayout textInputlayoutScenariosName, TextInputLayout textInputlayoutTotalCartLabelNumber,
      TextInputLayout textInputlayoutTotalLabelNumber, TextView tvCustomParamsTitle,
      TextView tvScenariosEditable, TextView tvSettingsBlockTitle, TextView tvThemeColorsTitle,
      TextView tvThemeDimensionsTitle) {
    // The base constructor must run first, as Java requires. It records the binding component and
    // root view before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonsLayout = actionButtonsLayout;
    this.btnCopyScenarios = btnCopyScenarios;
    this.btnDeleteScenarios = btnDeleteScenarios;
    this.btnDownloadScenarios = btnDownloadScenarios;
    this.contentGroup = contentGroup;
    this.contentScroll = contentScroll;
    this.etCartItemLabelNumber = etCartItemLabelNumber;
    this.etDefaultTimeout = etDefaultTimeout;
    this.etDiscountProductLabelNumber = etDiscountProductLabelNumber;
    this.etPlaceholderPath = etPlaceholderPath;
    this.etProductLabelNumber = etProductLabelNumber;
    this.etScenarioName = etScenarioName;
    this.etTotalCartLabelNumber = etTotalCartLabelNumber;
    this.etTotalLabelNumber = etTotalLabelNumber;
    this.llColorItems = llColorItems;
    this.llCustomParams = llCustomParams;
    this.llKeyboardLanguages = llKeyboardLanguages;
    this.llThemeColors = llThemeColors;
    this.llThemeDimensions = llThemeDimensions;
    this.progressLoading = progressLoading;
    this.scenarioSelectorLayout = scenarioSelectorLayout;
    this.spinnerScenarios = spinnerScenarios;
    this.swAutoResetUiLanguageToSystem = swAutoResetUiLanguageToSystem;
    this.swDisabledDiscountLabelParamInProductCard = swDisabledDiscountLabelParamInProductCard;
    this.swDisabledLabelParamInProductCard = swDisabledLabelParamInProductCard;
    this.swServiceButtons = swServiceButtons;
    this.swUiLanguageSwitchingEnabled = swUiLanguageSwitchingEnabled;
    this.textInputlayoutCartItemLabelNumber = textInputlayoutCartItemLabelNumber;
    this.textInputlayoutDefaultTimeout = textInputlayoutDefaultTimeout;
    this.textInputlayoutDiscountProductLabelNumber = textInputlayoutDiscountProductLabelNumber;
    this.textInputlayoutPlaceholderPath = textInputlayoutPlaceholderPath;
    this.textInputlayoutProductLabelNumber = textInputlayoutProductLabelNumber;
    this.textInputlayoutScenariosName = textInputlayoutScenariosName;
    this.textInputlayoutTotalCartLabelNumber = textInputlayoutTotalCartLabelNumber;
    this.textInputlayoutTotalLabelNumber = textInputlayoutTotalLabelNumber;
    this.tvCustomParamsTitle = tvCustomParamsTitle;
    this.tvScenariosEditable = tvScenariosEditable;
    this.tvSettingsBlockTitle = tvSettingsBlockTitle;
    this.tvThemeColorsTitle = tvThemeColorsTitle;
    this.tvThemeDimensionsTitle = tvThemeDimensionsTitle;
  }

  /**
   * Implemented by the subclass, which decides whether replacing the model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ScenariosEditorViewModel viewModel);

  /**
   * Returns null until setViewModel has been called with a non-null model.
   */
  @Nullable
  public ScenariosEditorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Usual entry point for a fragment: pass the container as root with attachToRoot false, so
   * layout parameters are resolved against the container while attaching is left to the caller.
   * Forwards to the four-argument overload with the default component from DataBindingUtil, which
   * may be null.
   */
  @NonNull
  public static FragmentScenariosEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for callers that pass a binding component explicitly; this is where inflation of the
   * fixed layout resource actually happens.
   */
  @Deprecated
  @NonNull
  public static FragmentScenariosEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_scenarios_editor and returns the binding created
    // for its root. If attachToRoot is true, the view is added to root immediately.
    return ViewDataBinding.<FragmentScenariosEditorBinding>inflateInternal(inflater, R.layout.fragment_scenarios_editor, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the layout file are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentScenariosEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScenariosEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag keep the new view detached; it must be added to a parent later.
    return ViewDataBinding.<FragmentScenariosEditorBinding>inflateInternal(inflater, R.layout.fragment_scenarios_editor, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_scenarios_editor instead of inflating a new
   * one. Unlike the inflate methods, the return type carries no NonNull mark.
   */
  public static FragmentScenariosEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScenariosEditorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind looks up the binding for the given layout id and view. The cast is
    // needed because that method returns the base type.
    return (FragmentScenariosEditorBinding)bind(component, view, R.layout.fragment_scenarios_editor);
  }
}
