/*
 * Supplies HandlerCommandProductShortUTF8Set handlers from five providers: product, category and
 * message repositories, the settings manager and MSPPasswordManagerImpl. Unlike the non-UTF8 short
 * set factory, there is no ProductUpdateDateTimeManager. get resolves each provider once per call
 * and passes the values to newInstance, which constructs the handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandProductShortUTF8Set_Factory implements Factory<HandlerCommandProductShortUTF8Set> {
  private final Provider<IProductRepository> productRepositoryProvider;

  /**
   * The category repository is the one dependency this set factory has beyond its UTF8 get
   * counterpart.
   */
  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IMessageRepository> messageDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandProductShortUTF8Set_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.messageDtoRepositoryProvider = messageDtoRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandProductShortUTF8Set get() {
    // Each call produces a separate handler, resolving the five providers left to right. If one
    // throws, the remaining providers are not called.
    return newInstance(productRepositoryProvider.get(), categoryRepositoryProvider.get(), messageDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandProductShortUTF8Set_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Stores the providers as given without checking them for null.
    return new HandlerCommandProductShortUTF8Set_Factory(productRepositoryProvider, categoryRepositoryProvider, messageDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandProductShortUTF8Set newInstance(
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      IMessageRepository messageDtoRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Arguments must stay in the handler constructor's order of product, category, message,
    // settings and password manager.
    return new HandlerCommandProductShortUTF8Set(productRepository, categoryRepository, messageDtoRepository, settingsManager, passwordManager);
  }
}
