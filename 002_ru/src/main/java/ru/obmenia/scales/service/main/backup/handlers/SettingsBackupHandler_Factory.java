/*
 * Builds SettingsBackupHandler objects from five providers: a Context, a Gson, an
 * ISettingsManager, an IValidatorSettings and an ExternalAppManager. get() takes one value from
 * each, in that order, and routes them through newInstance to the handler constructor. Each call
 * returns a separate handler, while the factory keeps only its final provider fields.
 */
package ru.obmenia.scales.service.main.backup.handlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class SettingsBackupHandler_Factory implements Factory<SettingsBackupHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  /**
   * ExternalAppManager is the only dependency here that NetworkBackupHandler_Factory lacks. The
   * other four match its providers in type and order.
   */
  private final Provider<ExternalAppManager> externalAppManagerProvider;

  public SettingsBackupHandler_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.externalAppManagerProvider = externalAppManagerProvider;
  }

  @Override
  public SettingsBackupHandler get() {
    // Provider calls happen left to right. If the settings manager provider throws, for example,
    // the validator and external app providers are never called.
    return newInstance(contextProvider.get(), gsonProvider.get(), settingsManagerProvider.get(), validatorSettingsProvider.get(), externalAppManagerProvider.get());
  }

  public static SettingsBackupHandler_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ExternalAppManager> externalAppManagerProvider) {
    return new SettingsBackupHandler_Factory(contextProvider, gsonProvider, settingsManagerProvider, validatorSettingsProvider, externalAppManagerProvider);
  }

  /**
   * All parameter types are distinct, so an argument order that does not match the constructor is
   * caught at compile time.
   */
  public static SettingsBackupHandler newInstance(Context context, Gson gson,
      ISettingsManager settingsManager, IValidatorSettings validatorSettings,
      ExternalAppManager externalAppManager) {
    return new SettingsBackupHandler(context, gson, settingsManager, validatorSettings, externalAppManager);
  }
}
