/*
 * Builds HandlerCommandBlockMessagesSet objects for Dagger injection. It holds four providers and,
 * on each get(), takes one value from each and passes them to the handler's constructor. The
 * static create() wraps four providers in a factory. newInstance() takes dependencies that are
 * already built and needs no providers. The providers are set once at construction, so the factory
 * keeps no other state between calls.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Implementing Factory lets the injection graph use this object wherever a Provider of the handler
 * is expected.
 */
public final class HandlerCommandBlockMessagesSet_Factory implements Factory<HandlerCommandBlockMessagesSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IMessageRepository> messagesRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Stores the providers as given without calling any of them, so their work waits until get()
   * runs.
   */
  public HandlerCommandBlockMessagesSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMessageRepository> messagesRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  @Override
  public HandlerCommandBlockMessagesSet get() {
    // Java evaluates arguments left to right, so the dependencies are fetched in this order:
    // settings, repository, password manager, update date-time manager. Each call builds a new
    // handler; whether its dependencies are shared depends on each provider's own scope.
    return newInstance(settingsManagerProvider.get(), messagesRepositoryProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  public static HandlerCommandBlockMessagesSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMessageRepository> messagesRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandBlockMessagesSet_Factory(settingsManagerProvider, messagesRepositoryProvider, passwordManagerProvider, updateDateTimeManagerProvider);
  }

  public static HandlerCommandBlockMessagesSet newInstance(ISettingsManager settingsManager,
      IMessageRepository messagesRepository, MSPPasswordManagerImpl passwordManager,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    // The argument order must match the handler constructor's parameters exactly.
    return new HandlerCommandBlockMessagesSet(settingsManager, messagesRepository, passwordManager, updateDateTimeManager);
  }
}
