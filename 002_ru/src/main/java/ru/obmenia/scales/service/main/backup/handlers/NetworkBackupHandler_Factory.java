/*
 * Assembles NetworkBackupHandler instances. get() obtains a Context, a Gson, an ISettingsManager
 * and an IValidatorSettings from the stored providers and hands them to newInstance, which calls
 * the handler constructor. Each call builds a fresh handler, while the providers stay fixed after
 * construction.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class NetworkBackupHandler_Factory implements Factory<NetworkBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public NetworkBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public NetworkBackupHandler get() {
    // Here the context is fetched before gson, unlike in BackupManager_Factory. Providers are
    // invoked left to right, and a failing provider prevents the rest from running.
    return newInstance(contextProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), validatorSettingsProvider.get());
  }

  public static NetworkBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new NetworkBackupHandler_Factory(contextProvider, gsonProvider, settingsManagerProvider, validatorSettingsProvider);
  }

  /**
   * Usable without Dagger when all four dependencies are already at hand.
   */
  public static NetworkBackupHandler newInstance(Context context, Gson gson,
      ISettingsManager settingsManager, IValidatorSettings validatorSettings) {
    return new NetworkBackupHandler(context, gson, settingsManager, validatorSettings);
  }
}
