/*
 * Gives typed access to the message text and the two buttons of the error_screen layout, which has
 * a ConstraintLayout root. inflate creates the layout unattached, optionally adds it to a parent,
 * and hands the root to bind. bind resolves the three views by id and builds the binding only if
 * all of them are present.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.front.R;

public final class ErrorScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView errorScreenMessage;

  public final Button openServiceSettings;

  public final Button restartApp;

  private ErrorScreenBinding(ConstraintLayout rootView,
      TextView errorScreenMessage, Button openServiceSettings,
      Button restartApp) {
    this.rootView = rootView;
    this.errorScreenMessage = errorScreenMessage;
    this.openServiceSettings = openServiceSettings;
    this.restartApp = restartApp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ErrorScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If parent is null while attachToParent is true, the call fails at addView.
    View root = inflater.inflate(R.layout.error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorScreenBinding bind(View rootView) {
    int id;
    // Views are checked in the order errorScreenMessage, openServiceSettings, restart_app. id
    // keeps the one that failed so the exception can name it. For example, a layout that lacks
    // only the second button reports openServiceSettings.
    missingId: {
      id = R.id.errorScreenMessage;
      TextView errorScreenMessage = rootView.findViewById(id);
      if (errorScreenMessage == null) {
        break missingId;
      }

      id = R.id.openServiceSettings;
      Button openServiceSettings = rootView.findViewById(id);
      if (openServiceSettings == null) {
        break missingId;
      }

      id = R.id.restart_app;
      Button restartApp = rootView.findViewById(id);
      if (restartApp == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ErrorScreenBinding((ConstraintLayout) rootView, errorScreenMessage,
          openServiceSettings, restartApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
