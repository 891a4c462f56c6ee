/*
 * Builds BackupManager objects for Dagger. The constructor stores eight javax.inject.Provider
 * handles. Each call to get() asks every provider for one value and hands all eight to
 * newInstance, which calls the BackupManager constructor. The factory keeps no state beyond its
 * final provider fields, so every get() produces a distinct BackupManager even when the providers
 * return shared objects. create and the constructor are interchangeable ways to build the factory.
 * newInstance skips the providers for callers that already hold the dependencies.
 */
package ru.obmenia.scales.service.main.backup;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class BackupManager_Factory implements Factory<BackupManager> {
  /**
   * Provider fields are written once in the constructor and never checked for null. A null
   * provider only shows up as a NullPointerException when get() dereferences it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingManagerProvider;

  private final Provider<ScalesBackupHandlersHolder> handlersHolderProvider;

  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  private final Provider<MigrationManager> migrationManagerProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  private final Provider<IValidatorSettings> validatorSettingsProvider;

  public BackupManager_Factory(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<ISettingsManager> settingManagerProvider,
      Provider<ScalesBackupHandlersHolder> handlersHolderProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<MigrationManager> migrationManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.handlersHolderProvider = handlersHolderProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.migrationManagerProvider = migrationManagerProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public BackupManager get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // gson first and validatorSettings last. If any provider throws, the later ones are never
    // called and no BackupManager is built.
    return newInstance(gsonProvider.get(), contextProvider.get(), settingManagerProvider.get(), handlersHolderProvider.get(), productUpdateDateTimeManagerProvider.get(), migrationManagerProvider.get(), commandStateHandlerProvider.get(), validatorSettingsProvider.get());
  }

  public static BackupManager_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<ISettingsManager> settingManagerProvider,
      Provider<ScalesBackupHandlersHolder> handlersHolderProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<MigrationManager> migrationManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new BackupManager_Factory(gsonProvider, contextProvider, settingManagerProvider, handlersHolderProvider, productUpdateDateTimeManagerProvider, migrationManagerProvider, commandStateHandlerProvider, validatorSettingsProvider);
  }

  /**
   * Passes its eight arguments straight to the BackupManager constructor in the same order. Every
   * parameter has a distinct type, so a mismatched order fails to compile rather than silently
   * swapping values.
   */
  public static BackupManager newInstance(Gson gson, Context context,
      ISettingsManager settingManager, ScalesBackupHandlersHolder handlersHolder,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      MigrationManager migrationManager, CommandStateHandler commandStateHandler,
      IValidatorSettings validatorSettings) {
    return new BackupManager(gson, context, settingManager, handlersHolder, productUpdateDateTimeManager, migrationManager, commandStateHandler, validatorSettings);
  }
}
