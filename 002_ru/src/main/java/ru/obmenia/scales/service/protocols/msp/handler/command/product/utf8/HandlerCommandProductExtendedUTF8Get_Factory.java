/*
 * Supplies HandlerCommandProductExtendedUTF8Get instances from five providers: product and message
 * repositories, IObmeniaProtocolSettingsManager, ISettingsManager and MSPPasswordManagerImpl.
 * Unlike the set handlers, it takes no category repository and no update-time manager. Providers
 * are stored at construction and resolved only inside get, which then delegates to newInstance for
 * the actual constructor call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandProductExtendedUTF8Get_Factory implements Factory<HandlerCommandProductExtendedUTF8Get> {
  private final Provider<IProductRepository> productRepositoryProvider;

  /**
   * Holds the protocol-specific settings source, kept separate from settingsManagerProvider, which
   * supplies the general ISettingsManager.
   */
  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  private final Provider<IMessageRepository> messageDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandProductExtendedUTF8Get_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.obmeniaProtocolSettingsManagerProvider = obmeniaProtocolSettingsManagerProvider;
    this.messageDtoRepositoryProvider = messageDtoRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandProductExtendedUTF8Get get() {
    // Every call fetches a fresh value from each provider and constructs a new handler. Whether
    // those values are shared between calls depends on the providers passed in, not on this class.
    return newInstance(productRepositoryProvider.get(), obmeniaProtocolSettingsManagerProvider.get(), messageDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandProductExtendedUTF8Get_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Equivalent to the constructor: the providers are kept as given and not validated.
    return new HandlerCommandProductExtendedUTF8Get_Factory(productRepositoryProvider, obmeniaProtocolSettingsManagerProvider, messageDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandProductExtendedUTF8Get newInstance(
      IProductRepository productRepository,
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager,
      IMessageRepository messageDtoRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Parameters are forwarded in the exact order the handler constructor declares them, so a
    // change to that constructor must be mirrored here and in get.
    return new HandlerCommandProductExtendedUTF8Get(productRepository, obmeniaProtocolSettingsManager, messageDtoRepository, settingsManager, passwordManager);
  }
}
