/*
 * Binds the views of the item_color_editor layout: a LinearLayout root containing a color preview
 * view, its container and two text views for a name and a value. Inflating goes through bind,
 * which finds each child by id in a fixed order. bind returns a binding only when all four are
 * found and otherwise throws with the missing id's resource name.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class ItemColorEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for the preview without breaking
   * the binding.
   */
  @NonNull
  public final View colorPreview;

  @NonNull
  public final LinearLayout colorPreviewContainer;

  @NonNull
  public final TextView tvColorName;

  @NonNull
  public final TextView tvColorValue;

  private ItemColorEditorBinding(@NonNull LinearLayout rootView, @NonNull View colorPreview,
      @NonNull LinearLayout colorPreviewContainer, @NonNull TextView tvColorName,
      @NonNull TextView tvColorValue) {
    this.rootView = rootView;
    this.colorPreview = colorPreview;
    this.colorPreviewContainer = colorPreviewContainer;
    this.tvColorName = tvColorName;
    this.tvColorValue = tvColorValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below, so the returned view is always the
    // layout root.
    View root = inflater.inflate(R.layout.item_color_editor, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check breaks out with id still naming the lookup that failed. If
    // color_preview_container is absent, the two text views are never looked up and that
    // container's id is reported.
    missingId: {
      id = R.id.color_preview;
      // The preview and its container are looked up separately from rootView, not one inside the
      // other.
      View colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      id = R.id.color_preview_container;
      LinearLayout colorPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorPreviewContainer == null) {
        break missingId;
      }

      id = R.id.tv_color_name;
      TextView tvColorName = ViewBindings.findChildViewById(rootView, id);
      if (tvColorName == null) {
        break missingId;
      }

      id = R.id.tv_color_value;
      TextView tvColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorValue == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this binding to a layout whose root is a
      // LinearLayout.
      return new ItemColorEditorBinding((LinearLayout) rootView, colorPreview,
          colorPreviewContainer, tvColorName, tvColorValue);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
