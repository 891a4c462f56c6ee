/*
 * Binds the result text view of view_keyboard, a layout inflated straight into a required parent,
 * so the parent itself becomes the root of the binding.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.front.R;

public final class ViewKeyboardBinding implements ViewBinding {
  private final View rootView;

  public final TextView viewQwertyKeyboardResult;

  private ViewKeyboardBinding(View rootView,
      TextView viewQwertyKeyboardResult) {
    this.rootView = rootView;
    this.viewQwertyKeyboardResult = viewQwertyKeyboardResult;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewKeyboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater attaches the inflated views to the parent, and bind
    // then searches the parent for them.
    inflater.inflate(R.layout.view_keyboard, parent);
    return bind(parent);
  }

  public static ViewKeyboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.viewQwertyKeyboardResult;
      TextView viewQwertyKeyboardResult = rootView.findViewById(id);
      if (viewQwertyKeyboardResult == null) {
        break missingId;
      }

      // rootView is the view that was searched, so getRoot returns the parent when the binding is
      // created through inflate.
      return new ViewKeyboardBinding(rootView, viewQwertyKeyboardResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
