/*
 * Creates CalibrationBalanceScalesViewModel for Dagger from a scales holder provider and a
 * settings manager provider. The providers are kept until get resolves both and passes them
 * through newInstance to the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.calibration.balance;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class CalibrationBalanceScalesViewModel_Factory implements Factory<CalibrationBalanceScalesViewModel> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public CalibrationBalanceScalesViewModel_Factory(
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public CalibrationBalanceScalesViewModel get() {
    // Both providers are queried on every call, so each call yields a separate view model.
    return newInstance(scalesHolderProvider.get(), settingsManagerProvider.get());
  }

  public static CalibrationBalanceScalesViewModel_Factory create(
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    return new CalibrationBalanceScalesViewModel_Factory(scalesHolderProvider, settingsManagerProvider);
  }

  public static CalibrationBalanceScalesViewModel newInstance(
      IScalesHolder scalesHolder, ISettingsManager settingsManager) {
    // Direct construction path, usable whenever a scales holder and settings manager are already
    // available without providers.
    return new CalibrationBalanceScalesViewModel(scalesHolder, settingsManager);
  }
}
