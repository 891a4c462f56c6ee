/*
 * Gives typed access to the item_vision_ai_list_products_backup_analytica layout: three
 * FrameLayouts, a text view and two image views under a ConstraintLayout root. inflate builds the
 * view tree and passes its root to bind. bind checks the six ids in order and runs the private
 * constructor only when all are found, so every public field is non-null. A view whose id matches
 * but whose class differs causes a ClassCastException rather than the missing-view exception.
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
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class ItemVisionAiListProductsBackupAnalyticaBinding implements ViewBinding {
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

  /**
   * Despite the prefix, this field and tvItWas are ImageViews in the layout, and bind looks them
   * up as such.
   */
  @NonNull
  public final ImageView tvItBecame;

  @NonNull
  public final ImageView tvItWas;

  private ItemVisionAiListProductsBackupAnalyticaBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemVisionAiListProductsBackupAnalyticaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisionAiListProductsBackupAnalyticaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only shapes layout parameters. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_vision_ai_list_products_backup_analytica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisionAiListProductsBackupAnalyticaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the constructor call to the throw, carrying the last id written.
    missingId: {
      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.frame3;
      FrameLayout frame3 = ViewBindings.findChildViewById(rootView, id);
      if (frame3 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Assignment casts to ImageView, so a view with this id of another class throws
      // ClassCastException.
      id = R.id.tv_it_became;
      ImageView tvItBecame = ViewBindings.findChildViewById(rootView, id);
      if (tvItBecame == null) {
        break missingId;
      }

      id = R.id.tv_it_was;
      ImageView tvItWas = ViewBindings.findChildViewById(rootView, id);
      if (tvItWas == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemVisionAiListProductsBackupAnalyticaBinding((ConstraintLayout) rootView, frame1,
          frame2, frame3, tvCode, tvItBecame, tvItWas);
    }
    // If the three frames and tv_code are found but tv_it_became is not, id holds
    // R.id.tv_it_became and tv_it_was is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
