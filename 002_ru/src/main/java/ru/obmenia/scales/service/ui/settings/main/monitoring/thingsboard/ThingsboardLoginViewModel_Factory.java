/*
 * Builds ThingsboardLoginViewModel instances for dependency injection. The factory holds providers
 * for the settings manager and the monitoring service, and each get call pulls values from both
 * and passes them to the constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.monitoring.Monitoring;

public final class ThingsboardLoginViewModel_Factory implements Factory<ThingsboardLoginViewModel> {
  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  private final Provider<Monitoring> monitoringProvider;

  public ThingsboardLoginViewModel_Factory(Provider<SettingsManagerImpl> settingsManagerImplProvider,
      Provider<Monitoring> monitoringProvider) {
    this.settingsManagerImplProvider = settingsManagerImplProvider;
    this.monitoringProvider = monitoringProvider;
  }

  @Override
  public ThingsboardLoginViewModel get() {
    // The providers are asked on every call, so whether view models share dependencies depends on
    // how those providers are scoped.
    return newInstance(settingsManagerImplProvider.get(), monitoringProvider.get());
  }

  public static ThingsboardLoginViewModel_Factory create(
      Provider<SettingsManagerImpl> settingsManagerImplProvider,
      Provider<Monitoring> monitoringProvider) {
    return new ThingsboardLoginViewModel_Factory(settingsManagerImplProvider, monitoringProvider);
  }

  /**
   * Lets callers build the view model directly from dependencies they already hold, without going
   * through providers.
   */
  public static ThingsboardLoginViewModel newInstance(SettingsManagerImpl settingsManagerImpl,
      Monitoring monitoring) {
    return new ThingsboardLoginViewModel(settingsManagerImpl, monitoring);
  }
}
