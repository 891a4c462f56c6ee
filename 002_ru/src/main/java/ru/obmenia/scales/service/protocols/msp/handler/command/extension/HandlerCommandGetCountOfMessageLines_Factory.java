/*
 * Builds HandlerCommandGetCountOfMessageLines objects from a message repository, the settings
 * manager and the MSP password manager. The factory keeps three providers, get() resolves them on
 * demand, and newInstance() performs the constructor call. The provider path and the direct path
 * therefore end in the same place.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandGetCountOfMessageLines_Factory implements Factory<HandlerCommandGetCountOfMessageLines> {
  /**
   * Besides the settings and password managers, this handler also takes a message repository,
   * placed first in every argument list.
   */
  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetCountOfMessageLines_Factory(
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandGetCountOfMessageLines get() {
    // Each invocation re-reads all three providers, and the factory caches no handler.
    return newInstance(messageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetCountOfMessageLines_Factory create(
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Wraps the providers without resolving any of them.
    return new HandlerCommandGetCountOfMessageLines_Factory(messageRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandGetCountOfMessageLines newInstance(
      IMessageRepository messageRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Argument order is repository, settings, password manager, matching the handler constructor.
    return new HandlerCommandGetCountOfMessageLines(messageRepository, settingsManager, passwordManager);
  }
}
