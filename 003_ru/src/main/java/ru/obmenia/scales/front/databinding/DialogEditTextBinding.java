/*
 * Gives typed access to the OK button, edit field and info text of the dialog_edit_text layout,
 * whose root must be a ConstraintLayout. Both inflate overloads end in bind, which looks up the
 * three views by id and fails if any of them is absent.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.front.R;

public final class DialogEditTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnOk;

  public final EditText editText;

  public final TextView textInfo;

  private DialogEditTextBinding(ConstraintLayout rootView, Button btnOk,
      EditText editText, TextView textInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.editText = editText;
    this.textInfo = textInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogEditTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEditTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root itself is what gets bound. When
    // attachToParent is true, parent must be non-null, and the view is added to it afterwards.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditTextBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so a break names the first missing view in the order
    // btnOk, editText, textInfo.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogEditTextBinding((ConstraintLayout) rootView, btnOk, editText, textInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
