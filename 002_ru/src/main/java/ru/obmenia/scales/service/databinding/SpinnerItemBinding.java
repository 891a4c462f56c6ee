/*
 * Wraps the spinner_item layout: a ConstraintLayout root holding a horizontal line FrameLayout and
 * a TextView with id font. bind looks up each required child in turn and throws a
 * NullPointerException naming the first id it cannot find; the inflate overloads inflate the
 * layout and then call bind.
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

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fHorizontalLine;

  @NonNull
  public final TextView font;

  private SpinnerItemBinding(@NonNull ConstraintLayout rootView,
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
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps root as the layout's own root,
    // which bind needs; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was missing,
    // which the error message below reports.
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

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SpinnerItemBinding((ConstraintLayout) rootView, fHorizontalLine, font);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
