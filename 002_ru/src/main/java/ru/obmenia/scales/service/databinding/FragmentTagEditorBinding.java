/*
 * Holds typed references to the six views of the fragment_tag_editor layout and offers static
 * factories that create the binding, either by inflating that layout or by attaching to a view
 * that is already inflated. The overloads without a component argument pass DataBindingUtil's
 * default component to their deprecated counterparts. Those counterparts hand the layout id to
 * ViewDataBinding, which builds the concrete subclass, and that subclass passes the views into the
 * protected constructor.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.obmenia.scales.service.R;

public abstract class FragmentTagEditorBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton buttonAddTag;

  @NonNull
  public final FrameLayout fHorizontalTopLine;

  @NonNull
  public final FrameLayout guidelineEnd;

  @NonNull
  public final FrameLayout guidelineStart;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvDescription;

  /**
   * Every view field is final and assigned only here, so a binding always points at the view tree
   * it was built from. The subclass decides which mapped view goes into which parameter, so the
   * parameter order must match its casts.
   */
  protected FragmentTagEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton buttonAddTag, FrameLayout fHorizontalTopLine, FrameLayout guidelineEnd,
      FrameLayout guidelineStart, RecyclerView rvTags, TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddTag = buttonAddTag;
    this.fHorizontalTopLine = fHorizontalTopLine;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.rvTags = rvTags;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static FragmentTagEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers who set up no custom component still get the same
    // one as every other binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and root may be null.
    return ViewDataBinding.<FragmentTagEditorBinding>inflateInternal(inflater, R.layout.fragment_tag_editor, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTagEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the tree is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentTagEditorBinding>inflateInternal(inflater, R.layout.fragment_tag_editor, null, false, component);
  }

  public static FragmentTagEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTagEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from fragment_tag_editor; a view from any other layout
    // cannot yield this type.
    return (FragmentTagEditorBinding)bind(component, view, R.layout.fragment_tag_editor);
  }
}
