/*
 * Builds SshSettingsViewModel instances for injection from four providers kept in final fields.
 * Each get() call pulls one value from every provider and passes them to newInstance, which calls
 * the view model constructor with the same four arguments in the same order. Nothing is cached
 * between calls, so each get() returns a new view model.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.ssh;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class SshSettingsViewModel_Factory implements Factory<SshSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<ExternalAppManager> externalAppsManagerProvider;

  public SshSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider, Provider<UserScales> userScalesProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.externalAppsManagerProvider = externalAppsManagerProvider;
  }

  @Override
  public SshSettingsViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order settings
    // manager, context, user scales, external app manager. Whether the dependencies are shared
    // between view models depends on how each provider is bound.
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), externalAppsManagerProvider.get());
  }

  public static SshSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    return new SshSettingsViewModel_Factory(settingsManagerProvider, contextProvider, userScalesProvider, externalAppsManagerProvider);
  }

  public static SshSettingsViewModel newInstance(ISettingsManager settingsManager, Context context,
      UserScales userScales, ExternalAppManager externalAppsManager) {
    return new SshSettingsViewModel(settingsManager, context, userScales, externalAppsManager);
  }
}
