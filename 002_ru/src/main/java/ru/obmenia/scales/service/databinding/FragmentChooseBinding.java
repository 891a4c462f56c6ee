/*
 * Declares the view fields and the bindable ChooseData for the choose-setting layout and leaves
 * setData and change tracking to a concrete subclass. The static inflate and bind methods all fall
 * back on DataBindingUtil's default component and the fragment_choose layout id, so callers never
 * pass the layout themselves. Each returns the binding typed as this class.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData;

@SuppressWarnings("unchecked")
public abstract class FragmentChooseBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final android.widget.TextView definition;
  @NonNull
  public final android.widget.LinearLayout definitionGroup;
  @NonNull
  public final android.widget.TextView header;
  @NonNull
  public final ru.obmenia.scales.service.ui.settings.items.details.view.SettingChooseContainer radioGroup;
  @NonNull
  public final View separator;
  /**
   * Assigned only by the subclass's setData; getData returns it unchanged, so it is null until
   * data is set.
   */
  @Bindable
  protected ChooseData mData;
  protected FragmentChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView definition, android.widget.LinearLayout definitionGroup,
      android.widget.TextView header,
      ru.obmenia.scales.service.ui.settings.items.details.view.SettingChooseContainer radioGroup,
      View separator) {
    // The local field count passed here fixes how many observer slots the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.definition = definition;
    this.definitionGroup = definitionGroup;
    this.header = header;
    this.radioGroup = radioGroup;
    this.separator = separator;
  }

  public abstract void setData(@Nullable ChooseData data);

  @Nullable
  public ChooseData getData() {
    return mData;
  }

  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the view is returned detached and takes no
    // layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params; with true, the
    // inflated view is added to root.
    return ViewDataBinding.<FragmentChooseBinding>inflateInternal(inflater, R.layout.fragment_choose, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseBinding>inflateInternal(inflater, R.layout.fragment_choose, null, false, component);
  }

  @NonNull
  public static FragmentChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_choose layout.
    return (FragmentChooseBinding)bind(component, view, R.layout.fragment_choose);
  }
}
