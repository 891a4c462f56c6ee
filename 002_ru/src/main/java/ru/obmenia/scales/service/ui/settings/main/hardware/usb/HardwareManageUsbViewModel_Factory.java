/*
 * Creates HardwareManageUsbViewModel objects from a context provider and a user scales provider;
 * get reads both providers on every call and builds a new view model through newInstance.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.usb;

import android.content.Context;

import dagger.internal.Factory;

import ru.obmenia.scales.service.main.UserScales;

public final class HardwareManageUsbViewModel_Factory implements Factory<HardwareManageUsbViewModel> {
  private final javax.inject.Provider<Context> appContextProvider;

  private final javax.inject.Provider<UserScales> userScalesProvider;

  public HardwareManageUsbViewModel_Factory(
      javax.inject.Provider<Context>  appContextProvider,
      javax.inject.Provider<UserScales>  userScalesProvider) {
    this.appContextProvider = appContextProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public HardwareManageUsbViewModel get() {
    // The context comes first and the user scales second, matching newInstance and the view model
    // constructor.
    return newInstance(appContextProvider.get(), userScalesProvider.get());
  }

  public static HardwareManageUsbViewModel_Factory create(
      javax.inject.Provider<Context>  appContextProvider,
      javax.inject.Provider<UserScales>  userScalesProvider) {
    return new HardwareManageUsbViewModel_Factory(appContextProvider, userScalesProvider);
  }

  public static HardwareManageUsbViewModel newInstance(Context appContext,
      UserScales userScales) {
    return new HardwareManageUsbViewModel(appContext, userScales);
  }
}
