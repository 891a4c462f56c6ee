/*
 * Binds the three child views of the item_custom_param_editor layout, a LinearLayout root, to
 * final fields. The children are a key label, a TextInputLayout and the TextInputEditText used to
 * enter the value. Each inflate overload inflates without attaching, optionally adds the root to
 * the parent, and then calls bind. bind fetches the children in order and throws naming the first
 * id it cannot resolve.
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

public final class ItemCustomParamEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etParamValue;

  @NonNull
  public final TextInputLayout textInputlayoutParamValue;

  @NonNull
  public final TextView tvParamKey;

  private ItemCustomParamEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etParamValue,
      @NonNull TextInputLayout textInputlayoutParamValue, @NonNull TextView tvParamKey) {
    this.rootView = rootView;
    this.etParamValue = etParamValue;
    this.textInputlayoutParamValue = textInputlayoutParamValue;
    this.tvParamKey = tvParamKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomParamEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomParamEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root; the optional attach
    // follows below.
    View root = inflater.inflate(R.layout.item_custom_param_editor, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomParamEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so a break reports exactly that view. For
    // example, a missing tv_param_key yields its resource name.
    missingId: {
      id = R.id.et_param_value;
      // The edit text is found directly from rootView, independently of the TextInputLayout looked
      // up next.
      TextInputEditText etParamValue = ViewBindings.findChildViewById(rootView, id);
      if (etParamValue == null) {
        break missingId;
      }

      id = R.id.text_inputlayout_param_value;
      TextInputLayout textInputlayoutParamValue = ViewBindings.findChildViewById(rootView, id);
      if (textInputlayoutParamValue == null) {
        break missingId;
      }

      id = R.id.tv_param_key;
      TextView tvParamKey = ViewBindings.findChildViewById(rootView, id);
      if (tvParamKey == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemCustomParamEditorBinding((LinearLayout) rootView, etParamValue,
          textInputlayoutParamValue, tvParamKey);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
