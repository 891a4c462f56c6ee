/*
 * Holds the two TextViews of the weight display, found under a given root. inflate adds the
 * view_weight layout's views into a caller's parent and binds that parent. bind checks both ids in
 * order and throws if either is missing, so the fields are never null once an instance exists.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.obmenia.scales.front.R;

public final class ViewWeightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView viewWeight;

  @NonNull
  public final TextView viewWeightMeasurement;

  private ViewWeightBinding(@NonNull View rootView, @NonNull TextView viewWeight,
      @NonNull TextView viewWeightMeasurement) {
    this.rootView = rootView;
    this.viewWeight = viewWeight;
    this.viewWeightMeasurement = viewWeightMeasurement;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The returned view is ignored because, with a non-null parent, this overload attaches the
    // views and returns parent itself.
    inflater.inflate(R.layout.view_weight, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewWeight;
      TextView viewWeight = rootView.findViewById(id);
      if (viewWeight == null) {
        break missingId;
      }

      id = R.id.viewWeightMeasurement;
      TextView viewWeightMeasurement = rootView.findViewById(id);
      if (viewWeightMeasurement == null) {
        break missingId;
      }

      return new ViewWeightBinding(rootView, viewWeight, viewWeightMeasurement);
    }
    // For example, if viewWeight is present but viewWeightMeasurement is not, id holds
    // R.id.viewWeightMeasurement here, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
