/*
 * Wraps the log-item layout, whose root view is itself a TextView: both inflate overloads inflate
 * R.layout.logitem and pass the view to bind, which exposes that single view as both root and
 * txtLogString.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.service.R;

public final class LogitemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtLogString;

  private LogitemBinding(@NonNull TextView rootView, @NonNull TextView txtLogString) {
    this.rootView = rootView;
    this.txtLogString = txtLogString;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated detached and added by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.logitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogitemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the root is the text view, so rootView and txtLogString are
    // one object, and a root that is not a TextView throws ClassCastException here.
    TextView txtLogString = (TextView) rootView;

    return new LogitemBinding((TextView) rootView, txtLogString);
  }
}
