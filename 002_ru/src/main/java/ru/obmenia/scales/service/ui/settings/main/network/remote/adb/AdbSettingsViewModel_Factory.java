/*
 * Produces AdbSettingsViewModel instances from five stored providers covering the settings
 * manager, Android context, UserScales, backups and external apps. Construction and create() only
 * keep the providers. Each get() resolves all five in the order settings manager, context,
 * UserScales, BackupManager, ExternalAppManager, and forwards them to newInstance, which calls the
 * view model constructor in that same order. Because resolution happens on each call, two get()
 * calls give two distinct view models.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.adb;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.UserScales;
import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class AdbSettingsViewModel_Factory implements Factory<AdbSettingsViewModel> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserScales> userScalesProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<ExternalAppManager> externalAppsManagerProvider;

  public AdbSettingsViewModel_Factory(Provider<ISettingsManager> settingsManagerProvider,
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
  public AdbSettingsViewModel get() {
    // A provider that throws stops evaluation here, so the providers after it are not consulted
    // and no view model is created.
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), userScalesProvider.get(), backupManagerProvider.get(), externalAppsManagerProvider.get());
  }

  public static AdbSettingsViewModel_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<UserScales> userScalesProvider, Provider<BackupManager> backupManagerProvider,
      Provider<ExternalAppManager> externalAppsManagerProvider) {
    return new AdbSettingsViewModel_Factory(settingsManagerProvider, contextProvider, userScalesProvider, backupManagerProvider, externalAppsManagerProvider);
  }

  /**
   * Usable without providers, for example with hand-built collaborators. The argument order must
   * match the AdbSettingsViewModel constructor, and the distinct parameter types enforce this at
   * compile time.
   */
  public static AdbSettingsViewModel newInstance(ISettingsManager settingsManager, Context context,
      UserScales userScales, BackupManager backupManager,
      ExternalAppManager externalAppsManager) {
    return new AdbSettingsViewModel(settingsManager, context, userScales, backupManager, externalAppsManager);
  }
}
