/*
 * Supplies HandlerCommandEventLogLoad objects to Dagger using four providers: the settings
 * manager, Context, MSP password manager and log repository. The constructor stores them, get()
 * resolves them afresh on each call, and newInstance invokes the handler constructor with the
 * resolved values. Here the Context comes second, before the password manager, which differs from
 * the GetStatus and Make event-log factories.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.eventLog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandEventLogLoad_Factory implements Factory<HandlerCommandEventLogLoad> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  public HandlerCommandEventLogLoad_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider, Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
  }

  @Override
  public HandlerCommandEventLogLoad get() {
    // A provider that throws stops construction before the handler exists, and the later providers
    // in the list are then not queried.
    return newInstance(settingsManagerProvider.get(), contextProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get());
  }

  public static HandlerCommandEventLogLoad_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider) {
    return new HandlerCommandEventLogLoad_Factory(settingsManagerProvider, contextProvider, passwordManagerProvider, logScalesRepositoryProvider);
  }

  /**
   * Direct construction path that takes already-resolved values. Its parameter order must stay
   * aligned with the HandlerCommandEventLogLoad constructor.
   */
  public static HandlerCommandEventLogLoad newInstance(ISettingsManager settingsManager,
      Context context, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository) {
    return new HandlerCommandEventLogLoad(settingsManager, context, passwordManager, logScalesRepository);
  }
}
