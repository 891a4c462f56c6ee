/*
 * Wraps the activity_intermediate layout, whose root must be a ConstraintLayout, and exposes three
 * child views found by id. Both inflate overloads lead into bind. bind looks up each required id
 * in turn and either builds the binding or throws, naming the first id that was not found.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class ActivityIntermediateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView softwareIdentificationName;

  @NonNull
  public final ImageView tvLoading;

  @NonNull
  public final TextView tvSwitch;

  private ActivityIntermediateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView softwareIdentificationName, @NonNull ImageView tvLoading,
      @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.softwareIdentificationName = softwareIdentificationName;
    this.tvLoading = tvLoading;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntermediateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, but it returns the
    // new root rather than parent. attachToParent true requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_intermediate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntermediateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves this block it holds the id that
    // failed. For example, a missing tv_loading skips the tv_switch lookup and reports tv_loading.
    missingId: {
      id = R.id.software_identification_name;
      TextView softwareIdentificationName = ViewBindings.findChildViewById(rootView, id);
      if (softwareIdentificationName == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      ImageView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is of another view type.
      return new ActivityIntermediateBinding((ConstraintLayout) rootView, softwareIdentificationName,
          tvLoading, tvSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
