/*
 * Wraps the spinner_main_item layout: a ConstraintLayout root with a horizontal line FrameLayout
 * and a TextView with id font. inflate inflates the layout and calls bind, which requires both
 * children and reports the first missing id in a NullPointerException.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class SpinnerMainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fHorizontalLine;

  @NonNull
  public final TextView font;

  private SpinnerMainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fHorizontalLine, @NonNull TextView font) {
    this.rootView = rootView;
    this.fHorizontalLine = fHorizontalLine;
    this.font = font;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned root is the layout root; the manual
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerMainItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id set to the missing view's id; lookups run
    // line then font, so only the first missing one is reported.
    missingId: {
      id = R.id.f_horizontal_line;
      FrameLayout fHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (fHorizontalLine == null) {
        break missingId;
      }

      id = R.id.font;
      TextView font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new SpinnerMainItemBinding((ConstraintLayout) rootView, fHorizontalLine, font);
    }
    // The resource name makes the message readable instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
