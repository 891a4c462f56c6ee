/*
 * Provides HandlerCommandEventLogMake instances for Dagger from the same four dependency types as
 * the event-log GetStatus factory, in the same order: settings manager, MSP password manager,
 * Context and log repository. The providers are kept from construction until get(), which resolves
 * all four and hands them to newInstance to call the handler constructor. No result is cached, so
 * each get() builds a separate handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.eventLog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandEventLogMake_Factory implements Factory<HandlerCommandEventLogMake> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandEventLogMake_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.contextProvider = contextProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandEventLogMake get() {
    // Each lookup follows the provider's own policy, so the settings manager or repository may be
    // a shared instance even though the handler itself is always new.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), contextProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandEventLogMake_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider, Provider<Context> contextProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandEventLogMake_Factory(settingsManagerProvider, passwordManagerProvider, contextProvider, logScalesRepositoryProvider);
  }

  /**
   * Usable without providers when all four values are already available. It adds nothing beyond
   * calling the constructor.
   */
  public static HandlerCommandEventLogMake newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, Context context,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandEventLogMake(settingsManager, passwordManager, context, logScalesRepository);
  }
}
