/*
 * Holds typed references to the twelve views of the fragment_tag_editor_detail layout, namely text
 * inputs with their wrapping layouts, a spinner, headers and a save button. Its static factories
 * create the binding by inflating the layout or by attaching to an existing view. As in the other
 * bindings, the overloads without a component use DataBindingUtil's default component and delegate
 * to deprecated overloads that pass the layout id to ViewDataBinding. The concrete subclass fills
 * the fields through the protected constructor, and the binding itself holds no variables or
 * model.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.obmenia.scales.service.R;

public abstract class FragmentTagEditorDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSaveTag;

  /**
   * The binding only exposes this input. Reading, parsing or checking its text is up to whoever
   * uses the binding, because nothing here observes edits.
   */
  @NonNull
  public final TextInputEditText etTagLinespace;

  @NonNull
  public final TextInputEditText etTagName;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView spinnerArrow;

  /**
   * The spinner is exposed without an adapter or selection handling; both must be attached from
   * outside.
   */
  @NonNull
  public final Spinner spinnerTagFont;

  /**
   * This is the root of the layout. The subclass takes it from slot 0 of the mapped array rather
   * than keeping a separate root field.
   */
  @NonNull
  public final CardView tagCard;

  @NonNull
  public final TextInputLayout textInputlayoutTaglinespace;

  @NonNull
  public final TextInputLayout textInputlayoutTagname;

  @NonNull
  public final TextView tvTagFontHeader;

  @NonNull
  public final TextView tvTagLinespaceHeader;

  @NonNull
  public final TextView tvTagNameHeader;

  /**
   * The subclass passes the views by position, so reordering these parameters would silently swap
   * same-typed views such as the two TextInputEditText fields or the three TextView headers.
   */
  protected FragmentTagEditorDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonSaveTag, TextInputEditText etTagLinespace,
      TextInputEditText etTagName, LinearLayout linearLayout, ImageView spinnerArrow,
      Spinner spinnerTagFont, CardView tagCard, TextInputLayout textInputlayoutTaglinespace,
      TextInputLayout textInputlayoutTagname, TextView tvTagFontHeader,
      TextView tvTagLinespaceHeader, TextView tvTagNameHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSaveTag = buttonSaveTag;
    this.etTagLinespace = etTagLinespace;
    this.etTagName = etTagName;
    this.linearLayout = linearLayout;
    this.spinnerArrow = spinnerArrow;
    this.spinnerTagFont = spinnerTagFont;
    this.tagCard = tagCard;
    this.textInputlayoutTaglinespace = textInputlayoutTaglinespace;
    this.textInputlayoutTagname = textInputlayoutTagname;
    this.tvTagFontHeader = tvTagFontHeader;
    this.tvTagLinespaceHeader = tvTagLinespaceHeader;
    this.tvTagNameHeader = tvTagNameHeader;
  }

  @NonNull
  public static FragmentTagEditorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that plain callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagEditorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the new tree; with true,
    // the tree is also added to root.
    return ViewDataBinding.<FragmentTagEditorDetailBinding>inflateInternal(inflater, R.layout.fragment_tag_editor_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTagEditorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagEditorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, which gives a standalone tree without
    // parent-derived layout parameters.
    return ViewDataBinding.<FragmentTagEditorDetailBinding>inflateInternal(inflater, R.layout.fragment_tag_editor_detail, null, false, component);
  }

  public static FragmentTagEditorDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTagEditorDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tag_editor_detail.
    return (FragmentTagEditorDetailBinding)bind(component, view, R.layout.fragment_tag_editor_detail);
  }
}
