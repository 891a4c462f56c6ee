/*
 * Holds the four edge views of the view_frame layout (bottom, left, right, top) together with the
 * root they were found under. The layout is inflated straight into a caller-supplied parent, and
 * that parent then serves as the root for the lookups, so a parent is required.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class ViewFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final View left;

  @NonNull
  public final View right;

  @NonNull
  public final View top;

  private ViewFrameBinding(@NonNull View rootView, @NonNull View bottom, @NonNull View left,
      @NonNull View right, @NonNull View top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
    this.top = top;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the children are searched for under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_frame, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the block on the first
    // missing view leaves that view's id in id for the error message; views are checked in the
    // order bottom, left, right, top.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ViewFrameBinding((View) rootView, bottom, left, right, top);
    }
    // Turns the missing id into its resource name, so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
