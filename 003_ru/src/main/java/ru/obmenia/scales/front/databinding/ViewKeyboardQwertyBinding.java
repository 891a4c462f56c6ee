/*
 * Binds the four key rows and the result text of view_keyboard_qwerty, whose views are inflated
 * directly into a parent instead of under a root of their own. inflate requires that parent and
 * attaches the layout to it, and bind then finds all five views beneath it. The parent becomes the
 * binding's root. A missing view stops binding with an exception that names its resource.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.obmenia.scales.front.R;

public final class ViewKeyboardQwertyBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout viewQwertyKeyboardFirstRow;

  public final LinearLayout viewQwertyKeyboardFourthRow;

  public final TextView viewQwertyKeyboardResult;

  public final LinearLayout viewQwertyKeyboardSecondRow;

  public final LinearLayout viewQwertyKeyboardThirdRow;

  private ViewKeyboardQwertyBinding(View rootView,
      LinearLayout viewQwertyKeyboardFirstRow,
      LinearLayout viewQwertyKeyboardFourthRow,
      TextView viewQwertyKeyboardResult,
      LinearLayout viewQwertyKeyboardSecondRow,
      LinearLayout viewQwertyKeyboardThirdRow) {
    this.rootView = rootView;
    this.viewQwertyKeyboardFirstRow = viewQwertyKeyboardFirstRow;
    this.viewQwertyKeyboardFourthRow = viewQwertyKeyboardFourthRow;
    this.viewQwertyKeyboardResult = viewQwertyKeyboardResult;
    this.viewQwertyKeyboardSecondRow = viewQwertyKeyboardSecondRow;
    this.viewQwertyKeyboardThirdRow = viewQwertyKeyboardThirdRow;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewKeyboardQwertyBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is checked before inflating because the views must land in it for bind to find
    // them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_keyboard_qwerty, parent);
    return bind(parent);
  }

  /**
   * Views are looked up in the order first row, fourth row, result, second row, third row. For
   * example, if both the fourth and third rows are missing, the exception reports the fourth row,
   * because it is tried first.
   */
  public static ViewKeyboardQwertyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.viewQwertyKeyboardFirstRow;
      LinearLayout viewQwertyKeyboardFirstRow = rootView.findViewById(id);
      if (viewQwertyKeyboardFirstRow == null) {
        break missingId;
      }

      id = R.id.viewQwertyKeyboardFourthRow;
      LinearLayout viewQwertyKeyboardFourthRow = rootView.findViewById(id);
      if (viewQwertyKeyboardFourthRow == null) {
        break missingId;
      }

      id = R.id.viewQwertyKeyboardResult;
      TextView viewQwertyKeyboardResult = rootView.findViewById(id);
      if (viewQwertyKeyboardResult == null) {
        break missingId;
      }

      id = R.id.viewQwertyKeyboardSecondRow;
      LinearLayout viewQwertyKeyboardSecondRow = rootView.findViewById(id);
      if (viewQwertyKeyboardSecondRow == null) {
        break missingId;
      }

      id = R.id.viewQwertyKeyboardThirdRow;
      LinearLayout viewQwertyKeyboardThirdRow = rootView.findViewById(id);
      if (viewQwertyKeyboardThirdRow == null) {
        break missingId;
      }

      return new ViewKeyboardQwertyBinding(rootView, viewQwertyKeyboardFirstRow,
          viewQwertyKeyboardFourthRow, viewQwertyKeyboardResult, viewQwertyKeyboardSecondRow,
          viewQwertyKeyboardThirdRow);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
