/*
 * Gives typed access to the image and title views of the loading_dialog_layout layout, whose root
 * is a RelativeLayout. Both inflate overloads inflate with attachment off, add the root to the
 * parent when asked, and then call bind. bind finds gifImageView and then title by id. It builds
 * the binding only when both exist, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package ru.obmenia.scales.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.launcher.R;

public final class LoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final TextView title;

  private LoadingDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gifImageView, @NonNull TextView title) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own RelativeLayout root, which bind casts. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id
    int id;
    missingId: {
      id = R.id.gifImageView;
      ImageView gifImageView = rootView.findViewById(id);
      if (gifImageView == null) {
        break missingId;
      }

      // Reached only after gifImageView was found, so if both views are missing, the message names
      // gifImageView.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LoadingDialogLayoutBinding((RelativeLayout) rootView, gifImageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
