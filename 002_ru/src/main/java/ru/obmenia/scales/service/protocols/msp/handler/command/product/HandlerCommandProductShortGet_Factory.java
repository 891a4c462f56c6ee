/*
 * Supplies HandlerCommandProductShortGet instances from four providers: the product repository,
 * the message repository, the settings manager and the MSP password manager. create wraps them,
 * and get resolves all four per call and passes the values through newInstance into the handler
 * constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Keeps only the provider fields, and every get returns a fresh handler.
 */
public final class HandlerCommandProductShortGet_Factory implements Factory<HandlerCommandProductShortGet> {
  private final Provider<IProductRepository> productRepositoryProvider;

  /**
   * Holds a provider of IMessageRepository under a Dto-suffixed name, like the extended-get
   * factory.
   */
  private final Provider<IMessageRepository> messageDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandProductShortGet_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.messageDtoRepositoryProvider = messageDtoRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  /**
   * Resolves the providers left to right in constructor order. Any provider exception propagates
   * out of get, and no handler is built.
   */
  @Override
  public HandlerCommandProductShortGet get() {
    return newInstance(productRepositoryProvider.get(), messageDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandProductShortGet_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandProductShortGet_Factory(productRepositoryProvider, messageDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * The parameter order must match HandlerCommandProductShortGet's constructor, and the distinct
   * types make a mismatch a compile error.
   */
  public static HandlerCommandProductShortGet newInstance(IProductRepository productRepository,
      IMessageRepository messageDtoRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandProductShortGet(productRepository, messageDtoRepository, settingsManager, passwordManager);
  }
}
