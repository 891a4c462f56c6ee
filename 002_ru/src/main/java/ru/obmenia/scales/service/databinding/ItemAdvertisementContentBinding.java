/*
 * Gives typed access to the views of the item_advertisement_content layout: a CardView root
 * holding a delete button, a preview image and two text views. Callers either inflate the layout
 * or pass an existing root to bind, and both paths end in bind. bind looks up each child by id in
 * a fixed order, builds the binding with final references if all are found, and otherwise throws
 * with the first id it could not find.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class ItemAdvertisementContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView textFileName;

  @NonNull
  public final TextView textFileSize;

  private ItemAdvertisementContentBinding(@NonNull CardView rootView,
      @NonNull ImageButton buttonDelete, @NonNull ImageView imagePreview,
      @NonNull TextView textFileName, @NonNull TextView textFileSize) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.imagePreview = imagePreview;
    this.textFileName = textFileName;
    this.textFileSize = textFileSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertisementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertisementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's own root and not the
    // parent. parent still supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_advertisement_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertisementContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block works as an early exit. Each failed lookup breaks out while id still
    // holds the id just tried: if buttonDelete is found but imagePreview is not, the exception
    // names R.id.imagePreview.
    missingId: {
      id = R.id.buttonDelete;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.textFileName;
      TextView textFileName = ViewBindings.findChildViewById(rootView, id);
      if (textFileName == null) {
        break missingId;
      }

      id = R.id.textFileSize;
      TextView textFileSize = ViewBindings.findChildViewById(rootView, id);
      if (textFileSize == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; a root of another type throws
      // ClassCastException here.
      return new ItemAdvertisementContentBinding((CardView) rootView, buttonDelete, imagePreview,
          textFileName, textFileSize);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
