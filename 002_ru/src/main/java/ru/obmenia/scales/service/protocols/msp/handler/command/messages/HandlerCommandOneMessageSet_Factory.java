/*
 * Provides HandlerCommandOneMessageSet handlers by combining four dependencies: settings manager,
 * message repository, password manager and the product update date-time manager. The constructor
 * and create() only capture the providers. Each get() draws one value from each provider and
 * builds a fresh handler through newInstance(). Callers that already hold the dependencies can
 * call newInstance() directly and skip the providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * This is a Factory, so injection code can ask it for handlers on demand through get().
 */
public final class HandlerCommandOneMessageSet_Factory implements Factory<HandlerCommandOneMessageSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IMessageRepository> messagesRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Only assigns the four providers; no dependency is built while the factory is being
   * constructed.
   */
  public HandlerCommandOneMessageSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMessageRepository> messagesRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  @Override
  public HandlerCommandOneMessageSet get() {
    // The four providers are called left to right on every invocation, and the result is always a
    // newly constructed handler.
    return newInstance(settingsManagerProvider.get(), messagesRepositoryProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  public static HandlerCommandOneMessageSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMessageRepository> messagesRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandOneMessageSet_Factory(settingsManagerProvider, messagesRepositoryProvider, passwordManagerProvider, updateDateTimeManagerProvider);
  }

  public static HandlerCommandOneMessageSet newInstance(ISettingsManager settingsManager,
      IMessageRepository messagesRepository, MSPPasswordManagerImpl passwordManager,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    // Matches the handler constructor's four-parameter order of settings, repository, password
    // manager, date-time manager.
    return new HandlerCommandOneMessageSet(settingsManager, messagesRepository, passwordManager, updateDateTimeManager);
  }
}
