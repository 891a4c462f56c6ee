/*
 * Produces MonitoringSettingsViewModel instances for Dagger from four providers: user scales, the
 * general settings manager, the monitoring settings manager and the Monitoring object. create()
 * and the constructor only store the providers. get() resolves all four and delegates to
 * newInstance(), the single place that calls the view model constructor.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitoringSettingsViewModel_Factory implements Factory<MonitoringSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  // Kept apart from settingsManagerProvider, because the view model receives both an
  // ISettingsManager and an IMonitoringSettingsManager.
  private final Provider<IMonitoringSettingsManager> monitoringSettingsProvider;

  private final Provider<Monitoring> monitoringProvider;

  public MonitoringSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsProvider,
      Provider<Monitoring> monitoringProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.monitoringSettingsProvider = monitoringSettingsProvider;
    this.monitoringProvider = monitoringProvider;
  }

  @Override
  public MonitoringSettingsViewModel get() {
    // Providers are resolved left to right on every call, and a new view model is returned each
    // time.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), monitoringSettingsProvider.get(), monitoringProvider.get());
  }

  public static MonitoringSettingsViewModel_Factory create(
      Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMonitoringSettingsManager> monitoringSettingsProvider,
      Provider<Monitoring> monitoringProvider) {
    return new MonitoringSettingsViewModel_Factory(userScalesProvider, settingsManagerProvider, monitoringSettingsProvider, monitoringProvider);
  }

  // Usable without providers when the dependencies are already at hand; keep the order in step
  // with the view model constructor.
  public static MonitoringSettingsViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, IMonitoringSettingsManager monitoringSettings,
      Monitoring monitoring) {
    return new MonitoringSettingsViewModel(userScales, settingsManager, monitoringSettings, monitoring);
  }
}
