/*
 * Assembles MonitoringSettingsUpAFileStorageServerViewModel instances for Dagger from five
 * dependencies: user scales, the general settings manager, Monitoring, the monitoring settings
 * manager and a ScenarioProtection. The constructor and create() hold only providers, so no
 * dependency is resolved until get() runs. get() then resolves each provider once, in declaration
 * order, and hands the values to newInstance(), the one place the view model constructor is
 * invoked.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.storageSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitoringSettingsUpAFileStorageServerViewModel_Factory implements Factory<MonitoringSettingsUpAFileStorageServerViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Monitoring> monitoringProvider;

  private final Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider;

  // The only dependency here that the other monitoring factories do not take; it arrives through
  // its own provider like the rest.
  private final Provider<ScenarioProtection> scenarioProtectionProvider;

  public MonitoringSettingsUpAFileStorageServerViewModel_Factory(
      Provider<UserScales> userScalesProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.monitoringProvider = monitoringProvider;
    this.monitoringSettingsManagerProvider = monitoringSettingsManagerProvider;
    this.scenarioProtectionProvider = scenarioProtectionProvider;
  }

  @Override
  public MonitoringSettingsUpAFileStorageServerViewModel get() {
    // A new view model is built on every call, while the objects passed in may be shared or new
    // depending on how each provider is scoped.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), monitoringProvider.get(), monitoringSettingsManagerProvider.get(), scenarioProtectionProvider.get());
  }

  // Static entry point equivalent to the constructor; it adds no checks, so a null provider only
  // fails when get() calls it.
  public static MonitoringSettingsUpAFileStorageServerViewModel_Factory create(
      Provider<UserScales> userScalesProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<Monitoring> monitoringProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsManagerProvider,
      Provider<ScenarioProtection> scenarioProtectionProvider) {
    return new MonitoringSettingsUpAFileStorageServerViewModel_Factory(userScalesProvider, settingsManagerProvider, monitoringProvider, monitoringSettingsManagerProvider, scenarioProtectionProvider);
  }

  // The order is user scales, settings manager, Monitoring, monitoring settings manager,
  // ScenarioProtection, matching get().
  public static MonitoringSettingsUpAFileStorageServerViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, Monitoring monitoring,
      IMonitoringSettingsManager monitoringSettingsManager, ScenarioProtection scenarioProtection) {
    return new MonitoringSettingsUpAFileStorageServerViewModel(userScales, settingsManager, monitoring, monitoringSettingsManager, scenarioProtection);
  }
}
