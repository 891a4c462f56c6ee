/*
 * Holds typed references to the pin pad's views (twelve buttons, a ConstraintLayout and a
 * TextView), so callers reach them without their own lookups. inflate adds the view_pinpad
 * layout's views into a supplied parent and hands that parent to bind. bind looks up each view by
 * id within that parent. bind either returns a fully populated instance or throws, so each public
 * field is set once in the constructor and is never null afterwards. Apart from these references
 * the instance keeps no state.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.obmenia.scales.front.R;

public final class ViewPinpadBinding implements ViewBinding {
  /**
   * This is the view that bind searches and that getRoot returns. When the binding is built
   * through inflate, it is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button viewPinPadButtonAccept;

  @NonNull
  public final Button viewPinPadButtonEight;

  @NonNull
  public final Button viewPinPadButtonFive;

  @NonNull
  public final Button viewPinPadButtonFour;

  /**
   * The layout is looked up like the buttons, so it must also exist under the root; bind fails if
   * it is absent.
   */
  @NonNull
  public final ConstraintLayout viewPinPadButtonLayout;

  @NonNull
  public final Button viewPinPadButtonNine;

  @NonNull
  public final Button viewPinPadButtonOne;

  @NonNull
  public final Button viewPinPadButtonRemove;

  @NonNull
  public final Button viewPinPadButtonSeven;

  @NonNull
  public final Button viewPinPadButtonSix;

  @NonNull
  public final Button viewPinPadButtonThree;

  @NonNull
  public final Button viewPinPadButtonTwo;

  @NonNull
  public final Button viewPinPadButtonZero;

  @NonNull
  public final TextView viewPinPadResultCode;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument for null.
   */
  private ViewPinpadBinding(@NonNull View rootView, @NonNull Button viewPinPadButtonAccept,
      @NonNull Button viewPinPadButtonEight, @NonNull Button viewPinPadButtonFive,
      @NonNull Button viewPinPadButtonFour, @NonNull ConstraintLayout viewPinPadButtonLayout,
      @NonNull Button viewPinPadButtonNine, @NonNull Button viewPinPadButtonOne,
      @NonNull Button viewPinPadButtonRemove, @NonNull Button viewPinPadButtonSeven,
      @NonNull Button viewPinPadButtonSix, @NonNull Button viewPinPadButtonThree,
      @NonNull Button viewPinPadButtonTwo, @NonNull Button viewPinPadButtonZero,
      @NonNull TextView viewPinPadResultCode) {
    this.rootView = rootView;
    this.viewPinPadButtonAccept = viewPinPadButtonAccept;
    this.viewPinPadButtonEight = viewPinPadButtonEight;
    this.viewPinPadButtonFive = viewPinPadButtonFive;
    this.viewPinPadButtonFour = viewPinPadButtonFour;
    this.viewPinPadButtonLayout = viewPinPadButtonLayout;
    this.viewPinPadButtonNine = viewPinPadButtonNine;
    this.viewPinPadButtonOne = viewPinPadButtonOne;
    this.viewPinPadButtonRemove = viewPinPadButtonRemove;
    this.viewPinPadButtonSeven = viewPinPadButtonSeven;
    this.viewPinPadButtonSix = viewPinPadButtonSix;
    this.viewPinPadButtonThree = viewPinPadButtonThree;
    this.viewPinPadButtonTwo = viewPinPadButtonTwo;
    this.viewPinPadButtonZero = viewPinPadButtonZero;
    this.viewPinPadResultCode = viewPinPadResultCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinpadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails fast, with a message naming the parameter, before any view is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this form of inflate attaches the layout's views to parent and
    // returns parent itself, so the return value is not needed.
    inflater.inflate(R.layout.view_pinpad, parent);
    // Binding parent means that the lookups search parent's whole tree and that getRoot later
    // returns the caller's container.
    return bind(parent);
  }

  /**
   * The views are sought in a fixed order: Accept, Eight, Five, Four, the layout, Nine, One,
   * Remove, Seven, Six, Three, Two, Zero, then the result text. A binding is returned only when
   * all fourteen are found.
   */
  @NonNull
  public static ViewPinpadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewPinPadButtonAccept;
      Button viewPinPadButtonAccept = rootView.findViewById(id);
      if (viewPinPadButtonAccept == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonEight;
      Button viewPinPadButtonEight = rootView.findViewById(id);
      if (viewPinPadButtonEight == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonFive;
      Button viewPinPadButtonFive = rootView.findViewById(id);
      if (viewPinPadButtonFive == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonFour;
      Button viewPinPadButtonFour = rootView.findViewById(id);
      if (viewPinPadButtonFour == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonLayout;
      ConstraintLayout viewPinPadButtonLayout = rootView.findViewById(id);
      if (viewPinPadButtonLayout == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonNine;
      Button viewPinPadButtonNine = rootView.findViewById(id);
      if (viewPinPadButtonNine == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonOne;
      Button viewPinPadButtonOne = rootView.findViewById(id);
      if (viewPinPadButtonOne == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonRemove;
      Button viewPinPadButtonRemove = rootView.findViewById(id);
      if (viewPinPadButtonRemove == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonSeven;
      Button viewPinPadButtonSeven = rootView.findViewById(id);
      if (viewPinPadButtonSeven == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonSix;
      Button viewPinPadButtonSix = rootView.findViewById(id);
      if (viewPinPadButtonSix == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonThree;
      Button viewPinPadButtonThree = rootView.findViewById(id);
      if (viewPinPadButtonThree == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonTwo;
      Button viewPinPadButtonTwo = rootView.findViewById(id);
      if (viewPinPadButtonTwo == null) {
        break missingId;
      }

      id = R.id.viewPinPadButtonZero;
      Button viewPinPadButtonZero = rootView.findViewById(id);
      if (viewPinPadButtonZero == null) {
        break missingId;
      }

      id = R.id.viewPinPadResultCode;
      TextView viewPinPadResultCode = rootView.findViewById(id);
      if (viewPinPadResultCode == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded, which is what allows every field
      // to be marked non-null.
      return new ViewPinpadBinding(rootView, viewPinPadButtonAccept, viewPinPadButtonEight,
          viewPinPadButtonFive, viewPinPadButtonFour, viewPinPadButtonLayout, viewPinPadButtonNine,
          viewPinPadButtonOne, viewPinPadButtonRemove, viewPinPadButtonSeven, viewPinPadButtonSix,
          viewPinPadButtonThree, viewPinPadButtonTwo, viewPinPadButtonZero, viewPinPadResultCode);
    }
    // For example, if the Accept button is found but the Eight button is not, id still holds
    // R.id.viewPinPadButtonEight. getResourceName turns it into the full package:type/name string
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this check, a root that lacks any of the ids fails here at bind time rather than
    // at the first use of a field. The unchecked NullPointerException does not force callers to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
