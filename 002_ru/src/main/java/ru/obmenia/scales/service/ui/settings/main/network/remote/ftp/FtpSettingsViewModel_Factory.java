/*
 * Produces FtpSettingsViewModel instances from five stored providers for the settings manager,
 * Android context, UserScales, BackupManager and ExternalAppManager. The constructor and create()
 * keep the providers without resolving them. Each get() resolves all five left to right and
 * forwards the results to newInstance, which calls the view model constructor with the same order.
 * Since nothing is cached, every get() call yields a fresh view model.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.ftp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class FtpSettingsViewModel_Factory implements Factory<FtpSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ExternalAppManager> externalAppsManagerProvider;

  public FtpSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider, Provider<UserScales> userScalesProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.userScalesProvider = userScalesProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.externalAppsManagerProvider = externalAppsManagerProvider;
  }

  @Override
  public FtpSettingsViewModel get() {
    // If any provider throws, the ones listed after it are never asked and the call fails without
    // building a view model; a null provider field fails here too, not at construction.
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), backupManagerProvider.get(), externalAppsManagerProvider.get());
  }

  public static FtpSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider, Provider<BackupManager> backupManagerProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    return new FtpSettingsViewModel_Factory(settingsManagerProvider, contextProvider, userScalesProvider, backupManagerProvider, externalAppsManagerProvider);
  }

  /**
   * Callable directly with concrete objects, bypassing the providers. The parameter types are all
   * different, so a reordered argument list is rejected by the compiler instead of silently
   * miswiring the view model.
   */
  public static FtpSettingsViewModel newInstance(ISettingsManager settingsManager, Context context,
      UserScales userScales, BackupManager backupManager,
      ExternalAppManager externalAppsManager) {
    return new FtpSettingsViewModel(settingsManager, context, userScales, backupManager, externalAppsManager);
  }
}
