/*
 * Gives typed access to the item_dimension_editor layout: a TextInputEditText, its TextInputLayout
 * and a TextView under a LinearLayout root. Inflation and direct binding both end in bind. bind
 * checks the three ids in a fixed order and constructs the binding only when all are found, so
 * every public field is non-null from construction on. Fields are final, so a binding stays tied
 * to the one view tree it was built from.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class ItemDimensionEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etDimensionValue;

  @NonNull
  public final TextInputLayout textInputlayoutDimensionValue;

  @NonNull
  public final TextView tvDimensionName;

  private ItemDimensionEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDimensionValue,
      @NonNull TextInputLayout textInputlayoutDimensionValue,
      @NonNull TextView tvDimensionName) {
    this.rootView = rootView;
    this.etDimensionValue = etDimensionValue;
    this.textInputlayoutDimensionValue = textInputlayoutDimensionValue;
    this.tvDimensionName = tvDimensionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDimensionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDimensionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the new root while still letting the
    // parent shape its layout parameters. The attachToParent flag is honoured by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dimension_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root whose subtree contains these ids and whose own type is LinearLayout can be passed,
   * not only a root freshly produced by inflate.
   */
  @NonNull
  public static ItemDimensionEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_dimension_value;
      // The lookup's return type is inferred from the variable, so a view with this id of another
      // class throws ClassCastException on assignment rather than returning null.
      TextInputEditText etDimensionValue = ViewBindings.findChildViewById(rootView, id);
      if (etDimensionValue == null) {
        break missingId;
      }

      id = R.id.text_inputlayout_dimension_value;
      TextInputLayout textInputlayoutDimensionValue = ViewBindings.findChildViewById(rootView, id);
      if (textInputlayoutDimensionValue == null) {
        break missingId;
      }

      id = R.id.tv_dimension_name;
      TextView tvDimensionName = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensionName == null) {
        break missingId;
      }

      // The cast holds only while the layout root stays a LinearLayout.
      return new ItemDimensionEditorBinding((LinearLayout) rootView, etDimensionValue,
          textInputlayoutDimensionValue, tvDimensionName);
    }
    // Lookups after the first missing one are skipped, so only one absent id is ever reported; if
    // only tv_dimension_name is absent, that is the id named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
