/*
 * Assembles the BackupManager from eight collaborators and hands them to
 * BackupManagerModule.provideBackupManager. The collaborators are Gson, the Android Context,
 * general settings, the scales backup handlers holder, the product update time manager, the
 * MigrationManager, the command state handler and validator settings. get() pulls each one from
 * its Provider in that fixed order. The MigrationManager it takes is the type that the module's
 * migration factory builds from Gson, validator settings, general settings and a Context. Between
 * calls the class holds only the module and the providers.
 */
package ru.obmenia.scales.service.di.other;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.backup.BackupManager;
import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder;
import ru.obmenia.scales.service.settings.base.IValidatorSettings;

public final class BackupManagerModule_ProvideBackupManagerFactory implements Factory<BackupManager> {
  /**
   * The module whose provideBackupManager method performs the actual construction. It is fixed for
   * the factory's lifetime.
   */
  private final BackupManagerModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ISettingsManager> settingManagerProvider;

  private final Provider<ScalesBackupHandlersHolder> scalesBackupHandlersHolderProvider;

  /**
   * Supplies the manager for product update date and time that the backup manager is given.
   */
  private final Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider;

  /**
   * Supplies the MigrationManager passed into the backup manager.
   */
  private final Provider<MigrationManager> migrationManagerProvider;

  private final Provider<CommandStateHandler> commandStateHandlerProvider;

  /**
   * Supplies validator settings. The migration factory also takes this type, so both managers
   * receive an IValidatorSettings.
   */
  private final Provider<IValidatorSettings> validatorSettingsProvider;

  /**
   * The constructor only stores references and queries no provider, so no dependency is created
   * until get() is called.
   */
  public BackupManagerModule_ProvideBackupManagerFactory(BackupManagerModule module,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<ISettingsManager> settingManagerProvider,
      Provider<ScalesBackupHandlersHolder> scalesBackupHandlersHolderProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<MigrationManager> migrationManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.settingManagerProvider = settingManagerProvider;
    this.scalesBackupHandlersHolderProvider = scalesBackupHandlersHolderProvider;
    this.productUpdateDateTimeManagerProvider = productUpdateDateTimeManagerProvider;
    this.migrationManagerProvider = migrationManagerProvider;
    this.commandStateHandlerProvider = commandStateHandlerProvider;
    this.validatorSettingsProvider = validatorSettingsProvider;
  }

  @Override
  public BackupManager get() {
    // Each provider is asked once per call, left to right in parameter order. A failure in any of
    // them aborts the call before provideBackupManager runs, and no partial result is kept.
    return provideBackupManager(module, gsonProvider.get(), contextProvider.get(), settingManagerProvider.get(), scalesBackupHandlersHolderProvider.get(), productUpdateDateTimeManagerProvider.get(), migrationManagerProvider.get(), commandStateHandlerProvider.get(), validatorSettingsProvider.get());
  }

  /**
   * Static creator that is equivalent to the constructor and takes the providers in the same
   * order.
   */
  public static BackupManagerModule_ProvideBackupManagerFactory create(BackupManagerModule module,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<ISettingsManager> settingManagerProvider,
      Provider<ScalesBackupHandlersHolder> scalesBackupHandlersHolderProvider,
      Provider<ProductUpdateDateTimeManager> productUpdateDateTimeManagerProvider,
      Provider<MigrationManager> migrationManagerProvider,
      Provider<CommandStateHandler> commandStateHandlerProvider,
      Provider<IValidatorSettings> validatorSettingsProvider) {
    return new BackupManagerModule_ProvideBackupManagerFactory(module, gsonProvider, contextProvider, settingManagerProvider, scalesBackupHandlersHolderProvider, productUpdateDateTimeManagerProvider, migrationManagerProvider, commandStateHandlerProvider, validatorSettingsProvider);
  }

  public static BackupManager provideBackupManager(BackupManagerModule instance, Gson gson,
      Context context, ISettingsManager settingManager,
      ScalesBackupHandlersHolder scalesBackupHandlersHolder,
      ProductUpdateDateTimeManager productUpdateDateTimeManager,
      MigrationManager migrationManager, CommandStateHandler commandStateHandler,
      IValidatorSettings validatorSettings) {
    // Returns the module's result unchanged, or throws NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideBackupManager(gson, context, settingManager, scalesBackupHandlersHolder, productUpdateDateTimeManager, migrationManager, commandStateHandler, validatorSettings));
  }
}
