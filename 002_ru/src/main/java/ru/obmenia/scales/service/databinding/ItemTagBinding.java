/*
 * Gives typed access to the item_tag layout: a delete image button, two nested LinearLayouts and
 * seven text views under a ConstraintLayout root. inflate builds the view tree and passes its root
 * to bind. bind looks up all ten ids in a fixed order and builds the binding only when each one is
 * found. A binding that exists therefore has every public field set to a view in that one tree,
 * and the final fields keep it that way.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmenia.scales.service.R;

@SuppressWarnings("all")
public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with id item_button_delete_tag; any click handling on it is attached by the
   * caller, not here.
   */
  @NonNull
  public final ImageButton itemButtonDeleteTag;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tvTagClose;

  @NonNull
  public final TextView tvTagFont;

  @NonNull
  public final TextView tvTagFontHeader;

  @NonNull
  public final TextView tvTagLinespace;

  @NonNull
  public final TextView tvTagLinespaceHeader;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvTagOpen;

  /**
   * Private, so instances come only from bind after all ten null checks pass.
   */
  private ItemTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton itemButtonDeleteTag, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull TextView tvTagClose, @NonNull TextView tvTagFont,
      @NonNull TextView tvTagFontHeader, @NonNull TextView tvTagLinespace,
      @NonNull TextView tvTagLinespaceHeader, @NonNull TextView tvTagName,
      @NonNull TextView tvTagOpen) {
    this.rootView = rootView;
    this.itemButtonDeleteTag = itemButtonDeleteTag;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.tvTagClose = tvTagClose;
    this.tvTagFont = tvTagFont;
    this.tvTagFontHeader = tvTagFontHeader;
    this.tvTagLinespace = tvTagLinespace;
    this.tvTagLinespaceHeader = tvTagLinespaceHeader;
    this.tvTagName = tvTagName;
    this.tvTagOpen = tvTagOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no parent-derived layout parameters, so the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters and
    // addView attaches later. That addView throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is assigned before the first break, so Java accepts reading it after the block. It always
    // holds the id of the most recent lookup.
    missingId: {
      id = R.id.item_button_delete_tag;
      ImageButton itemButtonDeleteTag = ViewBindings.findChildViewById(rootView, id);
      if (itemButtonDeleteTag == null) {
        break missingId;
      }

      // Two nested layouts are required even though only their ids set them apart; removing either
      // from the layout makes bind throw.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_close;
      TextView tvTagClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTagClose == null) {
        break missingId;
      }

      id = R.id.tv_tag_font;
      TextView tvTagFont = ViewBindings.findChildViewById(rootView, id);
      if (tvTagFont == null) {
        break missingId;
      }

      id = R.id.tv_tag_font_header;
      TextView tvTagFontHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTagFontHeader == null) {
        break missingId;
      }

      id = R.id.tv_tag_linespace;
      TextView tvTagLinespace = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLinespace == null) {
        break missingId;
      }

      id = R.id.tv_tag_linespace_header;
      TextView tvTagLinespaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTagLinespaceHeader == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_tag_open;
      TextView tvTagOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvTagOpen == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemTagBinding((ConstraintLayout) rootView, itemButtonDeleteTag, linearLayout,
          linearLayout2, tvTagClose, tvTagFont, tvTagFontHeader, tvTagLinespace,
          tvTagLinespaceHeader, tvTagName, tvTagOpen);
    }
    // Only the first missing id is reported; with tv_tag_font present but tv_tag_font_header
    // absent, the message names tv_tag_font_header and the last four lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
