/*
 * Gives typed access to the one named TextView of the activity_splash layout. Both inflate
 * overloads inflate the layout with attachment off, add the root to the parent when asked, and
 * then call bind. bind finds the TextView by id. It then either builds the binding, with the root
 * cast to ConstraintLayout, or throws a NullPointerException naming the missing id.
 */
package ru.obmenia.scales.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.launcher.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView softwareIdentificationName;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView softwareIdentificationName) {
    this.rootView = rootView;
    this.softwareIdentificationName = softwareIdentificationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root rather than the parent, which is what
    // bind expects. A null parent combined with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id
    int id;
    missingId: {
      id = R.id.software_identification_name;
      TextView softwareIdentificationName = rootView.findViewById(id);
      if (softwareIdentificationName == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, softwareIdentificationName);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
