/*
 * Supplies ThingsboardSettingsViewModel objects through the Factory interface. The constructor
 * stores three providers, and get() resolves each one and passes the results to newInstance, which
 * calls the view model constructor directly. The settings dependency is typed as the concrete
 * SettingsManagerImpl rather than an interface, so the injection graph must be able to provide
 * that class itself.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThingsboardSettingsViewModel_Factory implements Factory<ThingsboardSettingsViewModel> {
  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  private final Provider<Monitoring> monitoringProvider;

  private final Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;

  public ThingsboardSettingsViewModel_Factory(
      Provider<SettingsManagerImpl> settingsManagerImplProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider) {
    this.settingsManagerImplProvider = settingsManagerImplProvider;
    this.monitoringProvider = monitoringProvider;
    this.scaleInformationRepositoryProvider = scaleInformationRepositoryProvider;
  }

  @Override
  public ThingsboardSettingsViewModel get() {
    // The argument order must match the view model constructor: settings manager, monitoring, then
    // scale information repository. Each call builds a new view model.
    return newInstance(settingsManagerImplProvider.get(), monitoringProvider.get(), scaleInformationRepositoryProvider.get());
  }

  public static ThingsboardSettingsViewModel_Factory create(
      Provider<SettingsManagerImpl> settingsManagerImplProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider) {
    return new ThingsboardSettingsViewModel_Factory(settingsManagerImplProvider, monitoringProvider, scaleInformationRepositoryProvider);
  }

  // Lets callers that already hold all three dependencies build the view model without going
  // through providers.
  public static ThingsboardSettingsViewModel newInstance(
      SettingsManagerImpl settingsManagerImpl, Monitoring monitoring,
      ScaleInformationRepository scaleInformationRepository) {
    return new ThingsboardSettingsViewModel(settingsManagerImpl, monitoring, scaleInformationRepository);
  }
}
