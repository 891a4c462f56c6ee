package ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsManagerImpl;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;

public final class ObmeniaMonitoringSettingsViewModel_Factory implements Factory<ObmeniaMonitoringSettingsViewModel> {
  private final Provider<SettingsManagerImpl> settingsManagerImplProvider;

  private final Provider<Monitoring> monitoringProvider;

  private final Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;

  public ObmeniaMonitoringSettingsViewModel_Factory(
      Provider<SettingsManagerImpl> settingsManagerImplProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider) {
    this.settingsManagerImplProvider = settingsManagerImplProvider;
    this.monitoringProvider = monitoringProvider;
    this.scaleInformationRepositoryProvider = scaleInformationRepositoryProvider;
  }

  @Override
  public ObmeniaMonitoringSettingsViewModel get() {
    return newInstance(settingsManagerImplProvider.get(), monitoringProvider.get(), scaleInformationRepositoryProvider.get());
  }

  public static ObmeniaMonitoringSettingsViewModel_Factory create(
      Provider<SettingsManagerImpl> settingsManagerImplProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider) {
    return new ObmeniaMonitoringSettingsViewModel_Factory(settingsManagerImplProvider, monitoringProvider, scaleInformationRepositoryProvider);
  }

  public static ObmeniaMonitoringSettingsViewModel newInstance(
      SettingsManagerImpl settingsManagerImpl, Monitoring monitoring,
      ScaleInformationRepository scaleInformationRepository) {
    return new ObmeniaMonitoringSettingsViewModel(settingsManagerImpl, monitoring, scaleInformationRepository);
  }
}
