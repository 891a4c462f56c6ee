/*
 * Gives typed access to the image and name views of the item_launcher_layout layout. Both inflate
 * overloads inflate the layout with attachment off, optionally add the root to the parent, and
 * then pass it to bind. bind looks up the ImageView first and then the TextView. It builds the
 * binding only when both are found and the root is a ConstraintLayout. Otherwise it throws, naming
 * the first missing id.
 */
package ru.obmenia.scales.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.launcher.R;

public final class ItemLauncherLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLauncherImage;

  @NonNull
  public final TextView tvLauncherName;

  private ItemLauncherLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLauncherImage, @NonNull TextView tvLauncherName) {
    this.rootView = rootView;
    this.ivLauncherImage = ivLauncherImage;
    this.tvLauncherName = tvLauncherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLauncherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLauncherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root, because inflating with attachment on
    // would return the parent instead. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_launcher_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLauncherLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id
    int id;
    missingId: {
      // The image is checked before the name, so if both are absent, the exception names
      // iv_launcher_image.
      id = R.id.iv_launcher_image;
      ImageView ivLauncherImage = rootView.findViewById(id);
      if (ivLauncherImage == null) {
        break missingId;
      }

      id = R.id.tv_launcher_name;
      TextView tvLauncherName = rootView.findViewById(id);
      if (tvLauncherName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when both
      // views were found.
      return new ItemLauncherLayoutBinding((ConstraintLayout) rootView, ivLauncherImage,
          tvLauncherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
