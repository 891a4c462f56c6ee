/*
 * Binds the fragment_thingsboard_login layout to typed fields, following the same
 * inflate-then-bind path: inflate creates the hierarchy and bind verifies each required view
 * before building the object. A missing view makes bind throw with that view's resource name
 * instead of returning a binding.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.service.R;

public final class FragmentThingsboardLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address;

  /**
   * Not found by id; bind sets it to the root cast to ConstraintLayout, so it and rootView refer
   * to the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText username;

  /**
   * Only bind calls this, after every reference has been checked non-null.
   */
  private FragmentThingsboardLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address, @NonNull ConstraintLayout container, @NonNull ImageView imageView2,
      @NonNull ProgressBar loading, @NonNull Button login, @NonNull TextView message,
      @NonNull EditText password, @NonNull EditText username) {
    this.rootView = rootView;
    this.address = address;
    this.container = container;
    this.imageView2 = imageView2;
    this.loading = loading;
    this.login = login;
    this.message = message;
    this.password = password;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThingsboardLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThingsboardLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; attaching is done
    // below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_thingsboard_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThingsboardLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out here with id left at the missing view's id, skipping
    // construction.
    missingId: {
      id = R.id.address;
      EditText address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // A plain cast that cannot yield null; a root of another type throws ClassCastException at
      // this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // All lookups succeeded; the root is cast again for the private rootView field.
      return new FragmentThingsboardLoginBinding((ConstraintLayout) rootView, address, container,
          imageView2, loading, login, message, password, username);
    }
    // Converts the failing id to its resource name, so a layout without R.id.password, for
    // instance, yields a message ending in id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
