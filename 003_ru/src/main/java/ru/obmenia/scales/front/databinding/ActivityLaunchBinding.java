/*
 * Gives typed access to the views of the activity_launch layout under data binding. The inflate
 * and bind overloads without a component use DataBindingUtil's default component and forward to
 * the deprecated overloads. Those overloads call ViewDataBinding to inflate or bind
 * R.layout.activity_launch. The concrete object comes from the layout mapper, which checks the
 * root tag before it builds ActivityLaunchBindingImpl.
 */
package ru.obmenia.scales.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.front.R;

public abstract class ActivityLaunchBinding extends ViewDataBinding {
  public final AppCompatImageView appCompatImageView;

  public final Button btnOpenServiceSettings;

  public final Button btnRestartApp;

  public final TextView softwareIdentificationName;

  public final TextView textInfo;

  public final TextView tvStatusMessages;

  /**
   * The views arrive already found. The superclass keeps the component, the root and the count of
   * local observable fields.
   */
  protected ActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, Button btnOpenServiceSettings, Button btnRestartApp,
      TextView softwareIdentificationName, TextView textInfo, TextView tvStatusMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.btnOpenServiceSettings = btnOpenServiceSettings;
    this.btnRestartApp = btnRestartApp;
    this.softwareIdentificationName = softwareIdentificationName;
    this.textInfo = textInfo;
    this.tvStatusMessages = tvStatusMessages;
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, root, attachToRoot, component);
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding inflate(LayoutInflater inflater, Object component) {
    // The layout is inflated with no parent and is left unattached.
    return ViewDataBinding.<ActivityLaunchBinding>inflateInternal(inflater, R.layout.activity_launch, null, false, component);
  }

  public static ActivityLaunchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchBinding bind(View view, Object component) {
    // The cast holds only when the mapper returns a binding for activity_launch. A missing tag
    // throws RuntimeException, and a tag other than the expected one throws
    // IllegalArgumentException.
    return (ActivityLaunchBinding)bind(component, view, R.layout.activity_launch);
  }
}
