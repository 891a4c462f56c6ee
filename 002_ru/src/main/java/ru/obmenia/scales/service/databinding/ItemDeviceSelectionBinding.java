/*
 * Gives typed access to the item_device_selection layout: a checkbox and a text view under a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id and calls the private constructor only when every lookup
 * succeeds, so a returned binding never holds a null field.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class ItemDeviceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chbSelected;

  @NonNull
  public final TextView tvName;

  private ItemDeviceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chbSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.chbSelected = chbSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout parameters and
    // addView attaches afterwards. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_device_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chb_selected;
      CheckBox chbSelected = ViewBindings.findChildViewById(rootView, id);
      if (chbSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemDeviceSelectionBinding((ConstraintLayout) rootView, chbSelected, tvName);
    }
    // Reached only through a break, so id holds the first id not found; with the checkbox present
    // but tv_name absent, the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
