/*
 * Wraps the spinner_item_selected_brown layout, whose root is itself a single TextView. bind only
 * checks the view for null and casts it, so both fields refer to the same object.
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

public final class SpinnerItemSelectedBrownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerItemSelectedBrownBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemSelectedBrownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemSelectedBrownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached first so bind receives the layout root, then attach when asked; a null
    // parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.spinner_item_selected_brown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemSelectedBrownBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root is the text view, so a root of any other type throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerItemSelectedBrownBinding((TextView) rootView, text1);
  }
}
