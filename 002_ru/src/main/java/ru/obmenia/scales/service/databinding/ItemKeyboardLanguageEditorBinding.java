/*
 * Gives typed access to the item_keyboard_language_editor layout: two image buttons, a
 * SwitchCompat and a text view under a LinearLayout root. inflate turns the layout into views and
 * hands the root to bind. bind looks up the four ids in the order down button, up button, switch,
 * name, and stops at the first one missing. Only when all four are found does the private
 * constructor run, so the public fields are never null.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class ItemKeyboardLanguageEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLanguageDown;

  @NonNull
  public final ImageButton btnLanguageUp;

  @NonNull
  public final SwitchCompat swLanguageEnabled;

  @NonNull
  public final TextView tvLanguageName;

  private ItemKeyboardLanguageEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLanguageDown, @NonNull ImageButton btnLanguageUp,
      @NonNull SwitchCompat swLanguageEnabled, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.btnLanguageDown = btnLanguageDown;
    this.btnLanguageUp = btnLanguageUp;
    this.swLanguageEnabled = swLanguageEnabled;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardLanguageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout parameters and is not attached
    // anywhere; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardLanguageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to addView below, so the parent here only decides layout
    // parameters. Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_keyboard_language_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardLanguageEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is assigned before the first break, which is what lets the code after this block read it.
    missingId: {
      id = R.id.btn_language_down;
      ImageButton btnLanguageDown = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageDown == null) {
        break missingId;
      }

      id = R.id.btn_language_up;
      ImageButton btnLanguageUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageUp == null) {
        break missingId;
      }

      id = R.id.sw_language_enabled;
      // The target type is inferred from the variable, so a view with this id that is not a
      // SwitchCompat throws ClassCastException instead of being reported as missing.
      SwitchCompat swLanguageEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swLanguageEnabled == null) {
        break missingId;
      }

      id = R.id.tv_language_name;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemKeyboardLanguageEditorBinding((LinearLayout) rootView, btnLanguageDown,
          btnLanguageUp, swLanguageEnabled, tvLanguageName);
    }
    // For example, if btn_language_down is found but btn_language_up is not, id still holds
    // R.id.btn_language_up and the message names it; the switch and name lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
