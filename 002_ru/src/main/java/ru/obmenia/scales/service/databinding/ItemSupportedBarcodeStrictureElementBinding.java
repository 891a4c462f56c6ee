/*
 * Gives typed access to the item_supported_barcode_stricture_element layout: a LinearLayout and
 * two text views under a ConstraintLayout root. inflate builds the view tree and passes its root
 * to bind. bind finds the three ids in order and constructs the binding only when all are present,
 * so no public field is ever null.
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

@SuppressWarnings("all")
public final class ItemSupportedBarcodeStrictureElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout nested inside the ConstraintLayout root, looked up by the id linearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTag;

  private ItemSupportedBarcodeStrictureElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvDescription = tvDescription;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportedBarcodeStrictureElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportedBarcodeStrictureElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only shapes layout parameters. addView below does
    // the attaching, and throws NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.item_supported_barcode_stricture_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportedBarcodeStrictureElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in order and stop at the first one missing; the id written just before each
      // lookup is what the failure path reports.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemSupportedBarcodeStrictureElementBinding((ConstraintLayout) rootView,
          linearLayout, tvDescription, tvTag);
    }
    // If linearLayout is found but tv_description is not, id holds R.id.tv_description, the
    // message names it, and tv_tag is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
