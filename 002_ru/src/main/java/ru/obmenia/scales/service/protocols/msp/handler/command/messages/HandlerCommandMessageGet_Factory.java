/*
 * Creates HandlerCommandMessageGet handlers for injection from three providers: settings manager,
 * message repository and password manager. get() resolves all three on every call and passes them
 * to newInstance(), which calls the handler constructor. create() is a static way to build the
 * factory from the same three providers. No update date-time manager is passed, unlike the
 * message-setting factories beside it.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandMessageGet_Factory implements Factory<HandlerCommandMessageGet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Keeps references to the providers only; resolving them waits until get().
   */
  public HandlerCommandMessageGet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandMessageGet get() {
    // Resolves each provider once per call, in the order settings, repository, password manager,
    // so two calls give two distinct handler objects.
    return newInstance(settingsManagerProvider.get(), messageRepositoryProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandMessageGet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandMessageGet_Factory(settingsManagerProvider, messageRepositoryProvider, passwordManagerProvider);
  }

  /**
   * Arguments follow the handler constructor's order; passing dependencies in a different order
   * would not compile, because their types differ.
   */
  public static HandlerCommandMessageGet newInstance(ISettingsManager settingsManager,
      IMessageRepository messageRepository, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandMessageGet(settingsManager, messageRepository, passwordManager);
  }
}
