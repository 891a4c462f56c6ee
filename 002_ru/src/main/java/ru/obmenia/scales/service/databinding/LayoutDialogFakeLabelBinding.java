/*
 * Gives typed access to the layout_dialog_fake_label layout: an ImageView and a CardView under a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind finds both
 * ids and constructs the binding only when both are present, so the public fields are never null.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class LayoutDialogFakeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final CardView labelCard;

  private LayoutDialogFakeLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionImage, @NonNull CardView labelCard) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.labelCard = labelCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFakeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no parent-derived layout parameters; the caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFakeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout parameters. addView attaches
    // afterwards and throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_dialog_fake_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFakeLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // id is set before each lookup so the failure path below can name whichever one came back
      // null.
      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.label_card;
      CardView labelCard = ViewBindings.findChildViewById(rootView, id);
      if (labelCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutDialogFakeLabelBinding((ConstraintLayout) rootView, actionImage, labelCard);
    }
    // If action_image is found but label_card is not, id still holds R.id.label_card and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
