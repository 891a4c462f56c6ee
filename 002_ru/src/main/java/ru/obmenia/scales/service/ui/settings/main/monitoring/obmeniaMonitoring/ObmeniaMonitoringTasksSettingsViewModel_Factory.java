/*
 * Creates ObmeniaMonitoringTasksSettingsViewModel objects through Dagger from providers of user
 * scales, the settings manager and Monitoring. The constructor and create() only keep the
 * providers; get() resolves them and forwards the results to newInstance().
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.obmeniaMonitoring;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObmeniaMonitoringTasksSettingsViewModel_Factory implements Factory<ObmeniaMonitoringTasksSettingsViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  // The same Monitoring type also feeds the other monitoring settings factories; whether they
  // share one instance depends on the binding's scope.
  private final Provider<Monitoring> monitoringProvider;

  public ObmeniaMonitoringTasksSettingsViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Monitoring> monitoringProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.monitoringProvider = monitoringProvider;
  }

  @Override
  public ObmeniaMonitoringTasksSettingsViewModel get() {
    // No caching: every call asks each provider again and builds a new view model.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), monitoringProvider.get());
  }

  public static ObmeniaMonitoringTasksSettingsViewModel_Factory create(
      Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Monitoring> monitoringProvider) {
    return new ObmeniaMonitoringTasksSettingsViewModel_Factory(userScalesProvider, settingsManagerProvider, monitoringProvider);
  }

  // Keep the parameters in the order the view model constructor declares them.
  public static ObmeniaMonitoringTasksSettingsViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, Monitoring monitoring) {
    return new ObmeniaMonitoringTasksSettingsViewModel(userScales, settingsManager, monitoring);
  }
}
