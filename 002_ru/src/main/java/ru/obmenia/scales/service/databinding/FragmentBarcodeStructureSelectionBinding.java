/*
 * Declares the typed handle for the barcode structure selection layout, exposing the structure
 * list RecyclerView and the bindable view model. The inflate and bind factories create or attach
 * to R.layout.fragment_barcode_structure_selection and return the concrete subclass that the data
 * binding library picks for that layout. The non-deprecated factories pass the default component
 * to the deprecated ones.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.main.label.barcodeStructureSelection.BarcodeStructureSelectionViewModel;

public abstract class FragmentBarcodeStructureSelectionBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor with the RecyclerView from the layout. It is final, so it never
   * changes for the life of the binding.
   */
  @NonNull
  public final RecyclerView rvBarcodeStructures;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected BarcodeStructureSelectionViewModel mViewModel;

  protected FragmentBarcodeStructureSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvBarcodeStructures) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBarcodeStructures = rvBarcodeStructures;
  }

  public BarcodeStructureSelectionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable BarcodeStructureSelectionViewModel viewModel);

  @NonNull
  public static FragmentBarcodeStructureSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBarcodeStructureSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBarcodeStructureSelectionBinding>inflateInternal(inflater, R.layout.fragment_barcode_structure_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBarcodeStructureSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBarcodeStructureSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached, and the caller must add binding.getRoot() to
    // a container.
    return ViewDataBinding.<FragmentBarcodeStructureSelectionBinding>inflateInternal(inflater, R.layout.fragment_barcode_structure_selection, null, false, component);
  }

  public static FragmentBarcodeStructureSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBarcodeStructureSelectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout; the layout id selects the binding class
    // that is cast here.
    return (FragmentBarcodeStructureSelectionBinding)bind(component, view, R.layout.fragment_barcode_structure_selection);
  }
}
