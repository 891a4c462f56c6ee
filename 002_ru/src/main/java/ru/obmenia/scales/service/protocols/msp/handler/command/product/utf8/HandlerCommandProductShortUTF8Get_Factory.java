/*
 * Produces HandlerCommandProductShortUTF8Get handlers, which need only four dependencies: product
 * and message repositories, the settings manager and MSPPasswordManagerImpl. Providers are
 * captured at construction. Each get resolves them and passes the results through newInstance to
 * the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandProductShortUTF8Get_Factory implements Factory<HandlerCommandProductShortUTF8Get> {
  private final Provider<IProductRepository> productRepositoryProvider;

  /**
   * Supplies IMessageRepository despite the Dto in its name.
   */
  private final Provider<IMessageRepository> messageDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandProductShortUTF8Get_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.messageDtoRepositoryProvider = messageDtoRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandProductShortUTF8Get get() {
    // Builds a new handler on each call from whatever the four providers return at that moment. A
    // null provider fails here with NullPointerException, not in the constructor.
    return newInstance(productRepositoryProvider.get(), messageDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandProductShortUTF8Get_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Only forwards to the constructor, keeping the providers unresolved.
    return new HandlerCommandProductShortUTF8Get_Factory(productRepositoryProvider, messageDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandProductShortUTF8Get newInstance(
      IProductRepository productRepository, IMessageRepository messageDtoRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    // Argument order follows the handler constructor; any change to that constructor must be
    // repeated here.
    return new HandlerCommandProductShortUTF8Get(productRepository, messageDtoRepository, settingsManager, passwordManager);
  }
}
