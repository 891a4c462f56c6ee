/*
 * Binds the scenarios spinner item layout, a ConstraintLayout root holding an icon ImageView and a
 * TextView. inflate builds the view tree and passes it to bind. bind looks up both children by id
 * and returns a holder of final references, or throws with the name of the first id it could not
 * find.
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

public final class ScenariosSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView spinnerItemIcon;

  @NonNull
  public final TextView tvScenarios;

  private ScenariosSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView spinnerItemIcon, @NonNull TextView tvScenarios) {
    this.rootView = rootView;
    this.spinnerItemIcon = spinnerItemIcon;
    this.tvScenarios = tvScenarios;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenariosSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenariosSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.scenarios_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenariosSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, with the icon present but tv_scenarios absent, the message names tv_scenarios.
    missingId: {
      id = R.id.spinner_item_icon;
      ImageView spinnerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_scenarios;
      TextView tvScenarios = ViewBindings.findChildViewById(rootView, id);
      if (tvScenarios == null) {
        break missingId;
      }

      // This is reached only when both children were found, and the root must be a
      // ConstraintLayout or the cast throws.
      return new ScenariosSpinnerItemBinding((ConstraintLayout) rootView, spinnerItemIcon,
          tvScenarios);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
