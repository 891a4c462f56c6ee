/*
 * Wraps the activity_launch layout. inflate creates the view tree under an optional parent and
 * hands it to bind. bind requires a ConstraintLayout root holding a TextView with id textLaunch
 * and throws otherwise.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLaunch;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textLaunch) {
    this.rootView = rootView;
    this.textLaunch = textLaunch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the returned root is always the
    // inflated view. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textLaunch;
      TextView textLaunch = ViewBindings.findChildViewById(rootView, id);
      if (textLaunch == null) {
        break missingId;
      }

      return new ActivityLaunchBinding((ConstraintLayout) rootView, textLaunch);
    }
    // Reached only through break, with id still set to textLaunch, and the NullPointerException
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
