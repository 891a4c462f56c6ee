/*
 * Declares the typed view holder for the activity_main layout: one final field per view with an
 * id, plus a bindable MainActivityViewModel reference. The class is abstract; a subclass supplies
 * setViewModel and calls the protected constructor with views already resolved from the layout.
 * Callers get an instance through the inflate overloads, which create the view tree, or the bind
 * overloads, which wrap an existing one. All routes pass R.layout.activity_main and a binding
 * component to ViewDataBinding and cast the result back to this type. This class never assigns
 * mViewModel itself.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.main.MainActivityViewModel;
import ru.obmenia.scales.service.ui.view.ListIp;

/**
 * Fields are public and final, so callers reach views directly and the set of views is fixed at
 * construction.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView adbInfoTitle;
  @NonNull
  public final Button btnSettings;
  @NonNull
  public final Button btnStartStopService;
  @NonNull
  public final Button buttonLog;
  @NonNull
  public final Button buttonTurnOnAdb;
  @NonNull
  public final ConstraintLayout clHeader;
  @NonNull
  public final TextView customerDisplayInfoTitle;
  @NonNull
  public final ImageView customerDisplayStatusIv;
  @NonNull
  public final CardView cvCommonInformation;
  @NonNull
  public final CardView cvHardwareInformation;
  @NonNull
  public final TextView divider;
  @NonNull
  public final TextView hidModeInfoTitle;
  @NonNull
  public final ImageView hidModeStatusIv;
  @NonNull
  public final TextView lightsInfoTitle;
  @NonNull
  public final ImageView lightsStatusIv;
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;
  /**
   * listIp is the only field of an app-defined view type,
   * ru.obmenia.scales.service.ui.view.ListIp, so this class depends on that package as well as on
   * platform and AndroidX widgets.
   */
  @NonNull
  public final ListIp listIp;
  @NonNull
  public final TextView listIpTitle;
  /**
   * llObmeniaProtocol and llPos2Protocol are LinearLayout groups rather than single widgets, so
   * code can change their visibility or children as a whole.
   */
  @NonNull
  public final LinearLayout llObmeniaProtocol;
  @NonNull
  public final LinearLayout llPos2Protocol;
  @NonNull
  public final ImageView logo;
  @NonNull
  public final TextView monitoringInfoTitle;
  @NonNull
  public final TextView predictionCameraInfoTitle;
  @NonNull
  public final ImageView predictionCameraStatusIv;
  @NonNull
  public final TextView printerInfoTitle;
  @NonNull
  public final ImageView printerStatusIv;
  @NonNull
  public final TextView protocolPos2Info;
  @NonNull
  public final TextView protocolPos2InfoTitle;
  @NonNull
  public final TextView scalesInfoTitle;
  @NonNull
  public final TextView textViewServiceState;
  @NonNull
  public final TextView textViewWeight;
  @NonNull
  public final TextView textViewWeightTitle;
  @NonNull
  public final TextView tvAdbVersion;
  @NonNull
  public final TextView tvAdbVersionTitle;
  @NonNull
  public final TextView tvApplicationsVersionTitle;
  @NonNull
  public final TextView tvFtpVersion;
  @NonNull
  public final TextView tvFtpVersionTitle;
  @NonNull
  public final TextView tvHardwareTitle;
  @NonNull
  public final TextView tvLauncherVersion;
  @NonNull
  public final TextView tvLauncherVersionTitle;
  @NonNull
  public final TextView tvMartechscalesPath;
  @NonNull
  public final TextView tvScalesVersion;
  @NonNull
  public final TextView tvScalesVersionTitle;
  @NonNull
  public final TextView tvServiceVersion;
  @NonNull
  public final TextView tvServiceVersionTitle;
  @NonNull
  public final TextView tvSnmpVersion;
  @NonNull
  public final TextView tvSnmpVersionTitle;
  @NonNull
  public final TextView tvSshVersion;
  @NonNull
  public final TextView tvSshVersionTitle;
  @NonNull
  public final TextView tvTvMartechscalesPathTitle;
  @NonNull
  public final TextView tvVncVersion;
  @NonNull
  public final TextView tvVncVersionTitle;
  @NonNull
  public final ImageView weighingPlatformStatusIv;
  @Bindable
  protected MainActivityViewModel mViewModel;

  /**
   * Takes every view already located, in the same order as the fields. _bindingComponent, _root
   * and _localFieldCount go to ViewDataBinding unchanged. Because many parameters share the type
   * TextView or ImageView, swapping two arguments still compiles but puts the wrong view in a
   * field, so callers must keep the argument order exactly.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adbInfoTitle, Button btnSettings, Button btnStartStopService, Button buttonLog,
      Button buttonTurnOnAdb, ConstraintLayout clHeader, TextView customerDisplayInfoTitle,
      ImageView customerDisplayStatusIv, CardView cvCommonInformation,
      CardView cvHardwareInformation, TextView divider, TextView hidModeInfoTitle,
      ImageView hidModeStatusIv, TextView lightsInfoTitle, ImageView lightsStatusIv,
      LinearLayoutCompat linearLayoutCompat, ListIp listIp, TextView listIpTitle,
      LinearLayout llObmeniaProtocol, LinearLayout llPos2Protocol, ImageView logo,
      TextView monitoringInfoTitle, TextView predictionCameraInfoTitle,
      ImageView predictionCameraStatusIv, TextView printerInfoTitle, ImageView printerStatusIv,
      TextView protocolPos2Info, TextView protocolPos2InfoTitle, TextView scalesInfoTitle,
      TextView textViewServiceState, TextView textViewWeight, TextView textViewWeightTitle,
      TextView tvAdbVersion, TextView tvAdbVersionTitle, TextView tvApplicationsVersionTitle,
      TextView tvFtpVersion, TextView tvFtpVersionTitle, TextView tvHardwareTitle,
      TextView tvLauncherVersion, TextView tvLauncherVersionTitle, TextView tvMartechscalesPath,
      TextView tvScalesVersion, TextView tvScalesVersionTitle, TextView tvServiceVersion,
      TextView tvServiceVersionTitle, TextView tvSnmpVersion, TextView tvSnmpVersionTitle,
      TextView tvSshVersion, TextView tvSshVersionTitle, TextView tvTvMartechscalesPathTitle,
      TextView tvVncVersion, TextView tvVncVersionTitle, ImageView weighingPlatformStatusIv) {
    // The superclass is initialised first. The assignments that follow only copy references and
    // never touch the views themselves.
    super(_bindingComponent, _root, _localFieldCount);
    this.adbInfoTitle = adbInfoTitle;
    this.btnSettings = btnSettings;
    this.btnStartStopService = btnStartStopService;
    this.buttonLog = buttonLog;
    this.buttonTurnOnAdb = buttonTurnOnAdb;
    this.clHeader = clHeader;
    this.customerDisplayInfoTitle = customerDisplayInfoTitle;
    this.customerDisplayStatusIv = customerDisplayStatusIv;
    this.cvCommonInformation = cvCommonInformation;
    this.cvHardwareInformation = cvHardwareInformation;
    this.divider = divider;
    this.hidModeInfoTitle = hidModeInfoTitle;
    this.hidModeStatusIv = hidModeStatusIv;
    this.lightsInfoTitle = lightsInfoTitle;
    this.lightsStatusIv = lightsStatusIv;
    this.linearLayoutCompat = linearLayoutCompat;
    this.listIp = listIp;
    this.listIpTitle = listIpTitle;
    this.llObmeniaProtocol = llObmeniaProtocol;
    this.llPos2Protocol = llPos2Protocol;
    this.logo = logo;
    this.monitoringInfoTitle = monitoringInfoTitle;
    this.predictionCameraInfoTitle = predictionCameraInfoTitle;
    this.predictionCameraStatusIv = predictionCameraStatusIv;
    this.printerInfoTitle = printerInfoTitle;
    this.printerStatusIv = printerStatusIv;
    this.protocolPos2Info = protocolPos2Info;
    this.protocolPos2InfoTitle = protocolPos2InfoTitle;
    this.scalesInfoTitle = scalesInfoTitle;
    this.textViewServiceState = textViewServiceState;
    this.textViewWeight = textViewWeight;
    this.textViewWeightTitle = textViewWeightTitle;
    this.tvAdbVersion = tvAdbVersion;
    this.tvAdbVersionTitle = tvAdbVersionTitle;
    this.tvApplicationsVersionTitle = tvApplicationsVersionTitle;
    this.tvFtpVersion = tvFtpVersion;
    this.tvFtpVersionTitle = tvFtpVersionTitle;
    this.tvHardwareTitle = tvHardwareTitle;
    this.tvLauncherVersion = tvLauncherVersion;
    this.tvLauncherVersionTitle = tvLauncherVersionTitle;
    this.tvMartechscalesPath = tvMartechscalesPath;
    this.tvScalesVersion = tvScalesVersion;
    this.tvScalesVersionTitle = tvScalesVersionTitle;
    this.tvServiceVersion = tvServiceVersion;
    this.tvServiceVersionTitle = tvServiceVersionTitle;
    this.tvSnmpVersion = tvSnmpVersion;
    this.tvSnmpVersionTitle = tvSnmpVersionTitle;
    this.tvSshVersion = tvSshVersion;
    this.tvSshVersionTitle = tvSshVersionTitle;
    this.tvTvMartechscalesPathTitle = tvTvMartechscalesPathTitle;
    this.tvVncVersion = tvVncVersion;
    this.tvVncVersionTitle = tvVncVersionTitle;
    this.weighingPlatformStatusIv = weighingPlatformStatusIv;
  }

  /**
   * Implemented by a subclass; this class only declares it and reads the stored value through
   * getViewModel.
   */
  public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

  @Nullable
  public MainActivityViewModel getViewModel() {
    // Returns mViewModel directly, with no locking, and it is null until something assigns it.
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with DataBindingUtil.getDefaultComponent(),
    // so callers that have no component of their own still go through one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main under root, optionally attaching it, and
    // returns the binding typed as ActivityMainBinding. A null root with attachToRoot false yields
    // a detached tree.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, routed through the two-argument deprecated
    // overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the inflated views get no parent layout params and are
    // not attached anywhere.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists, using the default component. view is expected to be
    // the root of an activity_main tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned for R.layout.activity_main to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
