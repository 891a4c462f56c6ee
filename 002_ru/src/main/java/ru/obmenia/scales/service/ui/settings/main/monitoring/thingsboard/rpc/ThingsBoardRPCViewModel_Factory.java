/*
 * Builds ThingsBoardRPCViewModel objects for dependency injection. The constructor stores three
 * providers. Each get() call pulls one value from every provider, in the order user scales,
 * settings manager, monitoring, and passes them to newInstance. Whether those values are shared or
 * new depends on how each provider is scoped, not on this class.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.rpc;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.monitoring.Monitoring;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThingsBoardRPCViewModel_Factory implements Factory<ThingsBoardRPCViewModel> {
  private final Provider<UserScales> userScalesProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Monitoring> monitoringProvider;

  public ThingsBoardRPCViewModel_Factory(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Monitoring> monitoringProvider) {
    this.userScalesProvider = userScalesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.monitoringProvider = monitoringProvider;
  }

  @Override
  public ThingsBoardRPCViewModel get() {
    // The providers are queried on every call, so each get() returns a new view model even when
    // the dependencies it receives are shared instances.
    return newInstance(userScalesProvider.get(), settingsManagerProvider.get(), monitoringProvider.get());
  }

  public static ThingsBoardRPCViewModel_Factory create(Provider<UserScales> userScalesProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<Monitoring> monitoringProvider) {
    return new ThingsBoardRPCViewModel_Factory(userScalesProvider, settingsManagerProvider, monitoringProvider);
  }

  public static ThingsBoardRPCViewModel newInstance(UserScales userScales,
      ISettingsManager settingsManager, Monitoring monitoring) {
    return new ThingsBoardRPCViewModel(userScales, settingsManager, monitoring);
  }
}
