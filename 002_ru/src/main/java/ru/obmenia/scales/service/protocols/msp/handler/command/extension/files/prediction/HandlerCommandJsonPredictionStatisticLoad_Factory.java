/*
 * Supplies HandlerCommandJsonPredictionStatisticLoad instances to Dagger. It holds providers for
 * the settings manager, Android context, MSP password manager and log scales repository. get
 * resolves them and forwards the values to newInstance, which builds the handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.prediction;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandJsonPredictionStatisticLoad_Factory implements Factory<HandlerCommandJsonPredictionStatisticLoad> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  /**
   * Parameter order here puts the context second and the password manager third, and the same
   * order is kept through create, get and newInstance.
   */
  public HandlerCommandJsonPredictionStatisticLoad_Factory(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  /**
   * Every call resolves all four providers anew and constructs a separate handler.
   */
  @Override
  public HandlerCommandJsonPredictionStatisticLoad get() {
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  /**
   * Static shortcut returning a new factory over the same four providers; it adds nothing beyond
   * the constructor.
   */
  public static HandlerCommandJsonPredictionStatisticLoad_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandJsonPredictionStatisticLoad_Factory(settingsManagerProvider, contextProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Calls the handler constructor directly with resolved values and can be used without any
   * providers.
   */
  public static HandlerCommandJsonPredictionStatisticLoad newInstance(
      ISettingsManager settingsManager, Context context, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandJsonPredictionStatisticLoad(settingsManager, context, passwordManager, logScalesRepository);
  }
}
