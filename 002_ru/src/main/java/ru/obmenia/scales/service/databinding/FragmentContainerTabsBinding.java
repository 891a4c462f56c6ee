/*
 * Holds the tab strip and the view pager of the fragment_container_tabs layout and declares no
 * bindable variables. Its static inflate and bind methods resolve to that layout through
 * DataBindingUtil's default component. Once callers have a binding, they work with the tabs and
 * viewPager fields directly.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

@SuppressWarnings("unchecked")
public abstract class FragmentContainerTabsBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;
  protected FragmentContainerTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabs,
      androidx.viewpager.widget.ViewPager viewPager) {
    // The implementation passes 0 here because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentContainerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is returned detached and takes no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContainerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContainerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate form ends here with the fixed layout id; only root, attachToRoot and component
    // vary.
    return ViewDataBinding.<FragmentContainerTabsBinding>inflateInternal(inflater, R.layout.fragment_container_tabs, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContainerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContainerTabsBinding>inflateInternal(inflater, R.layout.fragment_container_tabs, null, false, component);
  }

  @NonNull
  public static FragmentContainerTabsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContainerTabsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_container_tabs layout.
    return (FragmentContainerTabsBinding)bind(component, view, R.layout.fragment_container_tabs);
  }
}
