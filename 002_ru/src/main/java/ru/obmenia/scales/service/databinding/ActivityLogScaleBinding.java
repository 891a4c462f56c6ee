/*
 * Wraps the activity_log_scale layout: a LinearLayout root holding a ChipGroup, seven Chips and a
 * ListView, each exposed as a final field. The inflate overloads build the view tree and hand it
 * to bind. bind resolves every required id in a fixed order and constructs the binding only when
 * all nine are found. Any missing view aborts with a NullPointerException naming the first absent
 * id.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.obmenia.scales.service.R;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class ActivityLogScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip dataUpdate;

  @NonNull
  public final Chip endOfPaper;

  @NonNull
  public final Chip labelPrinting;

  /**
   * list is found under the platform id android.R.id.list rather than an id of this app.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ChipGroup logScaleChipGroup;

  @NonNull
  public final Chip outOfMemory;

  @NonNull
  public final Chip productSelected;

  @NonNull
  public final Chip unknownProduct;

  @NonNull
  public final Chip weighing;

  private ActivityLogScaleBinding(@NonNull LinearLayout rootView, @NonNull Chip dataUpdate,
      @NonNull Chip endOfPaper, @NonNull Chip labelPrinting, @NonNull ListView list,
      @NonNull ChipGroup logScaleChipGroup, @NonNull Chip outOfMemory,
      @NonNull Chip productSelected, @NonNull Chip unknownProduct, @NonNull Chip weighing) {
    this.rootView = rootView;
    this.dataUpdate = dataUpdate;
    this.endOfPaper = endOfPaper;
    this.labelPrinting = labelPrinting;
    this.list = list;
    this.logScaleChipGroup = logScaleChipGroup;
    this.outOfMemory = outOfMemory;
    this.productSelected = productSelected;
    this.unknownProduct = unknownProduct;
    this.weighing = weighing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while still returning the inflated view itself. attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_log_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogScaleBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking it up, so a break leaves the failing id in place. If
    // data_update and weighing are both absent, only data_update is reported, because lookups stop
    // at the first miss.
    missingId: {
      id = R.id.data_update;
      Chip dataUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dataUpdate == null) {
        break missingId;
      }

      id = R.id.end_of_paper;
      Chip endOfPaper = ViewBindings.findChildViewById(rootView, id);
      if (endOfPaper == null) {
        break missingId;
      }

      id = R.id.label_printing;
      Chip labelPrinting = ViewBindings.findChildViewById(rootView, id);
      if (labelPrinting == null) {
        break missingId;
      }

      // Because this id belongs to the platform, getResourceName reports it under the android
      // package if the view is missing.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.log_scale_chip_group;
      ChipGroup logScaleChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (logScaleChipGroup == null) {
        break missingId;
      }

      id = R.id.out_of_memory;
      Chip outOfMemory = ViewBindings.findChildViewById(rootView, id);
      if (outOfMemory == null) {
        break missingId;
      }

      id = R.id.product_selected;
      Chip productSelected = ViewBindings.findChildViewById(rootView, id);
      if (productSelected == null) {
        break missingId;
      }

      id = R.id.unknown_product;
      Chip unknownProduct = ViewBindings.findChildViewById(rootView, id);
      if (unknownProduct == null) {
        break missingId;
      }

      id = R.id.weighing;
      Chip weighing = ViewBindings.findChildViewById(rootView, id);
      if (weighing == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityLogScaleBinding((LinearLayout) rootView, dataUpdate, endOfPaper,
          labelPrinting, list, logScaleChipGroup, outOfMemory, productSelected, unknownProduct,
          weighing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
