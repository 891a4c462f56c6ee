/*
 * Wraps the views of the item_barcode_structure_preview layout, whose root is a ConstraintLayout
 * holding a LinearLayout and four text views. An inflate overload builds the layout and then calls
 * bind; bind can also be called directly on a view that is already inflated. bind resolves the
 * five children in declaration order and stops at the first one missing. It then throws a
 * NullPointerException carrying that view's resource name, so no partly filled binding is ever
 * returned.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class ItemBarcodeStructurePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvN;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvStructure;

  @NonNull
  public final TextView tvType;

  private ItemBarcodeStructurePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvN, @NonNull TextView tvNumber,
      @NonNull TextView tvStructure, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvN = tvN;
    this.tvNumber = tvNumber;
    this.tvStructure = tvStructure;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarcodeStructurePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarcodeStructurePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never lets the inflater attach. The single-argument
    // overload sends null here with attachToParent false.
    View root = inflater.inflate(R.layout.item_barcode_structure_preview, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarcodeStructurePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out leaves id set to the view that failed. For example, a missing tv_structure
    // skips tv_type and reports R.id.tv_structure.
    missingId: {
      id = R.id.linearLayout;
      // Lookups search the descendants of rootView only.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_n;
      TextView tvN = ViewBindings.findChildViewById(rootView, id);
      if (tvN == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_structure;
      TextView tvStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvStructure == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast.
      return new ItemBarcodeStructurePreviewBinding((ConstraintLayout) rootView, linearLayout, tvN,
          tvNumber, tvStructure, tvType);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
