/*
 * Wraps the view_product_not_found layout, whose root must be a LinearLayoutCompat. bind looks up
 * no child views, so the binding exposes only that root.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.front.R;

public final class ViewProductNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ViewProductNotFoundBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root receives no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent is still passed so
    // its layout params can be applied. Attaching is done below only on request.
    View root = inflater.inflate(R.layout.view_product_not_found, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductNotFoundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the supplied root is any other view type.
    return new ViewProductNotFoundBinding((LinearLayoutCompat) rootView);
  }
}
