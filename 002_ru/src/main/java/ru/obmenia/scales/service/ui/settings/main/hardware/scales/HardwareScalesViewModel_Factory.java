/*
 * Creates HardwareScalesViewModel for Dagger from four providers: user scales, scales holder,
 * scales settings manager and general settings manager. The constructor and create only keep the
 * providers. get resolves all four on each call and forwards them to newInstance, which is the
 * single place that invokes the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HardwareScalesViewModel_Factory implements Factory<HardwareScalesViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  public HardwareScalesViewModel_Factory(
      Provider<UserScales> userScalesProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    // Stored as given with no null checks, so a missing provider shows up only when get runs.
    this.userScalesProvider = userScalesProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public HardwareScalesViewModel get() {
    // Each get resolves the providers afresh and returns a new view model. Whether instances such
    // as the scales holder are shared is decided by the provider bindings.
    return newInstance(
        userScalesProvider.get(),
        scalesHolderProvider.get(),
        scalesSettingsManagerProvider.get(),
        settingsManagerProvider.get());
  }

  public static HardwareScalesViewModel_Factory create(
      Provider<UserScales> userScalesProvider,
      Provider<IScalesHolder> scalesHolderProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider) {
    // Static route to the constructor that keeps the same four-provider order.
    return new HardwareScalesViewModel_Factory(
        userScalesProvider, scalesHolderProvider, scalesSettingsManagerProvider, settingsManagerProvider);
  }

  public static HardwareScalesViewModel newInstance(
      UserScales userScales, IScalesHolder scalesHolder, IScalesSettingsManager scalesSettingsManager, ISettingsManager settingsManager) {
    // The argument order matches the HardwareScalesViewModel constructor and the order in which
    // get resolves the providers.
    return new HardwareScalesViewModel(userScales, scalesHolder, scalesSettingsManager, settingsManager);
  }
}
