/*
 * Wraps one list-item layout in an object that holds its root and six child views, so callers find
 * each view once rather than on every use. Both inflate overloads end in bind, which looks up the
 * children in a fixed order and builds the object only when every one is present. Otherwise it
 * throws, naming the first view it could not find. All fields are final, so an instance never
 * changes after construction.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.service.R;

/**
 * Typed view references for item_ralbevio_list_products_backup_analytica: three frames, a code
 * label, and tvItBecame and tvItWas, which are ImageViews rather than TextViews.
 */
public final class ItemRalbevioListProductsBackupAnalyticaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final ImageView tvItBecame;

  @NonNull
  public final ImageView tvItWas;

  private ItemRalbevioListProductsBackupAnalyticaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
      @NonNull TextView tvCode, @NonNull ImageView tvItBecame, @NonNull ImageView tvItWas) {
    this.rootView = rootView;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.tvCode = tvCode;
    this.tvItBecame = tvItBecame;
    this.tvItWas = tvItWas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRalbevioListProductsBackupAnalyticaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters for the root
    // from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRalbevioListProductsBackupAnalyticaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view by hand, so the returned view is the
    // layout root, never the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_ralbevio_list_products_backup_analytica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRalbevioListProductsBackupAnalyticaBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.frame1;
      FrameLayout frame1 = rootView.findViewById(id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = rootView.findViewById(id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = rootView.findViewById(id);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_it_became;
      ImageView tvItBecame = rootView.findViewById(id);
      if (tvItBecame == null) {
        break missingId;
      }

      id = R.id.tv_it_was;
      ImageView tvItWas = rootView.findViewById(id);
      if (tvItWas == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemRalbevioListProductsBackupAnalyticaBinding((ConstraintLayout) rootView,
          frame1, frame2, frame3, tvCode, tvItBecame, tvItWas);
    }
    // Turns the numeric id into its full resource name, so a missing tv_code produces a message
    // that names tv_code rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
