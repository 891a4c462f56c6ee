/*
 * Gives typed access to the item_printed_label_statistics layout: eight text views under a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind looks up all
 * eight ids in a fixed order and fails fast on the first one missing. The private constructor runs
 * only after every lookup succeeds, so each public field refers to a live view in the same tree.
 * The fields are final, so rebinding a recycled row means calling bind again on its root.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class ItemPrintedLabelStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLabelNumber;

  @NonNull
  public final TextView tvLabelType;

  @NonNull
  public final TextView tvPrintingCount;

  @NonNull
  public final TextView tvPrintingSource;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvWeightOrQuantity;

  /**
   * Private, so bind is the only way in; every argument has already been checked for null there.
   */
  private ItemPrintedLabelStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvLabelNumber, @NonNull TextView tvLabelType,
      @NonNull TextView tvPrintingCount, @NonNull TextView tvPrintingSource,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductName,
      @NonNull TextView tvWeightOrQuantity) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvLabelNumber = tvLabelNumber;
    this.tvLabelType = tvLabelType;
    this.tvPrintingCount = tvPrintingCount;
    this.tvPrintingSource = tvPrintingSource;
    this.tvProductCode = tvProductCode;
    this.tvProductName = tvProductName;
    this.tvWeightOrQuantity = tvWeightOrQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrintedLabelStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to any parent and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrintedLabelStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters.
    // Attachment, when requested, happens through addView, which throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.item_printed_label_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrintedLabelStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order matters only for reporting: the first null result breaks out, and only that
    // id ends up in the exception message.
    missingId: {
      id = R.id.tv_date;
      // Assignment casts to TextView, so a view with this id of another class throws
      // ClassCastException, not the missing-view exception.
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_label_number;
      TextView tvLabelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNumber == null) {
        break missingId;
      }

      id = R.id.tv_label_type;
      TextView tvLabelType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelType == null) {
        break missingId;
      }

      id = R.id.tv_printing_count;
      TextView tvPrintingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintingCount == null) {
        break missingId;
      }

      id = R.id.tv_printing_source;
      TextView tvPrintingSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintingSource == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_weight_or_quantity;
      TextView tvWeightOrQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightOrQuantity == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemPrintedLabelStatisticsBinding((LinearLayout) rootView, tvDate, tvLabelNumber,
          tvLabelType, tvPrintingCount, tvPrintingSource, tvProductCode, tvProductName,
          tvWeightOrQuantity);
    }
    // For example, with tv_date, tv_label_number and tv_label_type present but tv_printing_count
    // absent, id holds R.id.tv_printing_count and the remaining four lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
