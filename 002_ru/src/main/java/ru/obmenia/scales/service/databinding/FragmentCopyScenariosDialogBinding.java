/*
 * Gives typed access to the eleven views of the copy-scenario dialog layout: the title, the name
 * and file-name input blocks with their text fields, and the close and copy buttons, all held in a
 * card. No variables are declared, so the class works as a view holder. Its static inflate and
 * bind methods always target fragment_copy_scenarios_dialog through DataBindingUtil's default
 * component. The deprecated overloads take the component explicitly, and the others forward to
 * them.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

@SuppressWarnings("unchecked")
public abstract class FragmentCopyScenariosDialogBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Every view field is final and set once in the constructor, so it refers to a view of the
   * single inflated layout for the binding's whole life.
   */
  @NonNull
  public final android.widget.Button buttonCloseDialog;
  @NonNull
  public final android.widget.Button buttonCopy;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etScenarioFileName;
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etScenarioName;
  @NonNull
  public final android.widget.LinearLayout llScenariosFolderNameBlock;
  @NonNull
  public final android.widget.LinearLayout llScenariosNameBlock;
  /**
   * The card is the layout's top view, which the implementation takes from slot 0.
   */
  @NonNull
  public final androidx.cardview.widget.CardView tagCard;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout textInputlayoutScenariosFileName;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout textInputlayoutScenariosName;
  @NonNull
  public final android.widget.TextView tvDialogTitle;
  @NonNull
  public final android.widget.TextView tvScenariosFileNameTitle;
  protected FragmentCopyScenariosDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button buttonCloseDialog,
      android.widget.Button buttonCopy, com.google.android.material.textfield.TextInputEditText etScenarioFileName,
      com.google.android.material.textfield.TextInputEditText etScenarioName,
      android.widget.LinearLayout llScenariosFolderNameBlock,
      android.widget.LinearLayout llScenariosNameBlock, androidx.cardview.widget.CardView tagCard,
      com.google.android.material.textfield.TextInputLayout textInputlayoutScenariosFileName,
      com.google.android.material.textfield.TextInputLayout textInputlayoutScenariosName,
      android.widget.TextView tvDialogTitle, android.widget.TextView tvScenariosFileNameTitle) {
    // The field count passed up sets the number of observer slots; the views are assigned only
    // after the base has been built.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCloseDialog = buttonCloseDialog;
    this.buttonCopy = buttonCopy;
    this.etScenarioFileName = etScenarioFileName;
    this.etScenarioName = etScenarioName;
    this.llScenariosFolderNameBlock = llScenariosFolderNameBlock;
    this.llScenariosNameBlock = llScenariosNameBlock;
    this.tagCard = tagCard;
    this.textInputlayoutScenariosFileName = textInputlayoutScenariosFileName;
    this.textInputlayoutScenariosName = textInputlayoutScenariosName;
    this.tvDialogTitle = tvDialogTitle;
    this.tvScenariosFileNameTitle = tvScenariosFileNameTitle;
  }

  @NonNull
  public static FragmentCopyScenariosDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the dialog view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCopyScenariosDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCopyScenariosDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // All inflate forms end here with the same layout id; with attachToRoot false, a non-null root
    // only supplies layout params.
    return ViewDataBinding.<FragmentCopyScenariosDialogBinding>inflateInternal(inflater, R.layout.fragment_copy_scenarios_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCopyScenariosDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCopyScenariosDialogBinding>inflateInternal(inflater, R.layout.fragment_copy_scenarios_dialog, null, false, component);
  }

  @NonNull
  public static FragmentCopyScenariosDialogBinding bind(@NonNull View view) {
    // Uses the default component, unlike the deprecated overload that takes one explicitly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCopyScenariosDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_copy_scenarios_dialog layout.
    return (FragmentCopyScenariosDialogBinding)bind(component, view, R.layout.fragment_copy_scenarios_dialog);
  }
}
