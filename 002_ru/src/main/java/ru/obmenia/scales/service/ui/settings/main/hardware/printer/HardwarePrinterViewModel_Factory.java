/*
 * Builds HardwarePrinterViewModel instances for Dagger. The constructor or create stores a
 * Provider of UserScales, and each get call resolves it and passes the result to newInstance,
 * which calls the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.printer;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;

public final class HardwarePrinterViewModel_Factory implements Factory<HardwarePrinterViewModel> {
  private final Provider<UserScales> userScalesProvider;

  public HardwarePrinterViewModel_Factory(Provider<UserScales> userScalesProvider) {
    this.userScalesProvider = userScalesProvider;
  }

  @Override
  public HardwarePrinterViewModel get() {
    // The provider is resolved at call time, so every get call builds a separate view model.
    return newInstance(userScalesProvider.get());
  }

  public static HardwarePrinterViewModel_Factory create(Provider<UserScales> userScalesProvider) {
    return new HardwarePrinterViewModel_Factory(userScalesProvider);
  }

  public static HardwarePrinterViewModel newInstance(UserScales userScales) {
    return new HardwarePrinterViewModel(userScales);
  }
}
