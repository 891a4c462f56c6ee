/*
 * Builds HandlerCommandProductExtendedGet instances from five providers: the product repository,
 * the Obmenia protocol settings manager, the message repository, the settings manager and the MSP
 * password manager. create wraps them, and get resolves them per call and hands the values to
 * newInstance for the constructor call. The Obmenia settings manager is second here but sixth in
 * the extended-set factories, so each factory's order follows its own handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Each get yields a new handler; the only state is the final provider fields.
 */
public final class HandlerCommandProductExtendedGet_Factory implements Factory<HandlerCommandProductExtendedGet> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  /**
   * Typed as a provider of IMessageRepository, despite the Dto in its name.
   */
  private final Provider<IMessageRepository> messageDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Stores the providers without resolving or null-checking them.
   */
  public HandlerCommandProductExtendedGet_Factory(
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

  /**
   * Provider calls run left to right in constructor order. A throwing provider ends get before any
   * later provider is asked.
   */
  @Override
  public HandlerCommandProductExtendedGet get() {
    return newInstance(productRepositoryProvider.get(), obmeniaProtocolSettingsManagerProvider.get(), messageDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandProductExtendedGet_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandProductExtendedGet_Factory(productRepositoryProvider, obmeniaProtocolSettingsManagerProvider, messageDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * Direct construction from resolved dependencies. The five types are distinct, so a swapped
   * argument fails to compile.
   */
  public static HandlerCommandProductExtendedGet newInstance(
      IProductRepository productRepository,
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager,
      IMessageRepository messageDtoRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandProductExtendedGet(productRepository, obmeniaProtocolSettingsManager, messageDtoRepository, settingsManager, passwordManager);
  }
}
