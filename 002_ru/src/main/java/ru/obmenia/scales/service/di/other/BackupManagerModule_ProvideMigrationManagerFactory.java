/*
 * Supplies the MigrationManager that the backup manager factory consumes, building it through
 * BackupManagerModule.provideMigrationManager from Gson, validator settings, general settings and
 * a Context. Each get() resolves the four providers and delegates. The static method performs the
 * same delegation for callers that already hold the values. The parameter order differs from the
 * backup manager factory: here validator settings come second and the Context comes last.
 */
package ru.obmenia.scales.service.di.other;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class BackupManagerModule_ProvideMigrationManagerFactory implements Factory<MigrationManager> {
  private final BackupManagerModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the validator settings passed to the migration manager, which the backup manager also
   * receives directly.
   */
  private final Provider<IValidatorSettings> validatorSettingsProvider;

  private final Provider<ISettingsManager> settingManagerProvider;

  private final Provider<Context> contextProvider;

  public BackupManagerModule_ProvideMigrationManagerFactory(BackupManagerModule module,
      Provider<Gson> gsonProvider, Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ISettingsManager> settingManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MigrationManager get() {
    // Providers resolve in the order Gson, validator settings, settings, Context. If one throws,
    // the later ones are not queried and no manager is built.
    return provideMigrationManager(module, gsonProvider.get(), validatorSettingsProvider.get(), settingManagerProvider.get(), contextProvider.get());
  }

  public static BackupManagerModule_ProvideMigrationManagerFactory create(
      BackupManagerModule module, Provider<Gson> gsonProvider,
      Provider<IValidatorSettings> validatorSettingsProvider,
      Provider<ISettingsManager> settingManagerProvider, Provider<Context> contextProvider) {
    return new BackupManagerModule_ProvideMigrationManagerFactory(module, gsonProvider, validatorSettingsProvider, settingManagerProvider, contextProvider);
  }

  /**
   * Callable on its own with resolved values. It adds nothing beyond the null check.
   */
  public static MigrationManager provideMigrationManager(BackupManagerModule instance, Gson gson,
      IValidatorSettings validatorSettings, ISettingsManager settingManager, Context context) {
    // Null from the module becomes a NullPointerException rather than a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideMigrationManager(gson, validatorSettings, settingManager, context));
  }
}
