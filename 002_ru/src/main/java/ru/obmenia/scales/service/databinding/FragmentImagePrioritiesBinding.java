/*
 * Binds the fragment_image_priorities layout to typed fields: a header, a definition inside its
 * group, a separator, and four numbered text and spinner pairs. inflate builds the layout and
 * passes its root to bind, which looks up each child by id in a fixed order. The constructor is
 * private, so every instance comes from bind, and each field is non-null once an instance exists.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

public final class FragmentImagePrioritiesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it holds the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView definition;

  @NonNull
  public final LinearLayout definitionGroup;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView priority1;

  @NonNull
  public final TextView priority2;

  @NonNull
  public final TextView priority3;

  @NonNull
  public final TextView priority4;

  @NonNull
  public final View separator;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final Spinner spinner4;

  /**
   * Takes views already found by bind, so nothing here checks them again.
   */
  private FragmentImagePrioritiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView definition, @NonNull LinearLayout definitionGroup,
      @NonNull TextView header, @NonNull TextView priority1, @NonNull TextView priority2,
      @NonNull TextView priority3, @NonNull TextView priority4, @NonNull View separator,
      @NonNull Spinner spinner1, @NonNull Spinner spinner2, @NonNull Spinner spinner3,
      @NonNull Spinner spinner4) {
    this.rootView = rootView;
    this.definition = definition;
    this.definitionGroup = definitionGroup;
    this.header = header;
    this.priority1 = priority1;
    this.priority2 = priority2;
    this.priority3 = priority3;
    this.priority4 = priority4;
    this.separator = separator;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
    this.spinner4 = spinner4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePrioritiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without a container and left detached; the caller
    // must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePrioritiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout's
    // own root and not parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_image_priorities, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePrioritiesBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names exactly the view that
    // was absent.
    int id;
    // Any null lookup breaks out of this labeled block; the return inside runs only when all
    // twelve views are found.
    missingId: {
      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.definitionGroup;
      LinearLayout definitionGroup = ViewBindings.findChildViewById(rootView, id);
      if (definitionGroup == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.priority1;
      TextView priority1 = ViewBindings.findChildViewById(rootView, id);
      if (priority1 == null) {
        break missingId;
      }

      id = R.id.priority2;
      TextView priority2 = ViewBindings.findChildViewById(rootView, id);
      if (priority2 == null) {
        break missingId;
      }

      id = R.id.priority3;
      TextView priority3 = ViewBindings.findChildViewById(rootView, id);
      if (priority3 == null) {
        break missingId;
      }

      id = R.id.priority4;
      TextView priority4 = ViewBindings.findChildViewById(rootView, id);
      if (priority4 == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.spinner4;
      Spinner spinner4 = ViewBindings.findChildViewById(rootView, id);
      if (spinner4 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentImagePrioritiesBinding((LinearLayout) rootView, definition,
          definitionGroup, header, priority1, priority2, priority3, priority4, separator, spinner1,
          spinner2, spinner3, spinner4);
    }
    // Example: if spinner3 is absent, id still equals R.id.spinner3, so the message carries that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
