package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.predict.ralbevio.IRalbeVioDevice;

public final class RalbeVioSettingsViewModel_Factory implements Factory<RalbeVioSettingsViewModel> {
  private final Provider<IRalbeVioDevice> ralbeVioDeviceProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<UserScales> userScalesProvider;

  public RalbeVioSettingsViewModel_Factory(Provider<IRalbeVioDevice> ralbeVioDeviceProvider,
      Provider<Context> appContextProvider,
      Provider<UserScales> userScalesProvider) {
    this.ralbeVioDeviceProvider = ralbeVioDeviceProvider;
    this.appContextProvider = appContextProvider;
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public RalbeVioSettingsViewModel get() {
    return newInstance(ralbeVioDeviceProvider.get(), appContextProvider.get(), userScalesProvider.get());
  }

  public static RalbeVioSettingsViewModel_Factory create(Provider<IRalbeVioDevice> ralbeVioDeviceProvider,
      Provider<Context> appContextProvider,
      Provider<UserScales> userScalesProvider) {
    return new RalbeVioSettingsViewModel_Factory(ralbeVioDeviceProvider, appContextProvider, userScalesProvider);
  }

  public static RalbeVioSettingsViewModel newInstance(IRalbeVioDevice ralbeVioDevice, Context appContext, UserScales userScales) {
    return new RalbeVioSettingsViewModel(ralbeVioDevice, appContext, userScales);
  }
}
