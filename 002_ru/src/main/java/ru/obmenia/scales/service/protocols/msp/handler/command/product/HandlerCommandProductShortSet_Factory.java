/*
 * Builds HandlerCommandProductShortSet objects on demand from six providers: product, category and
 * message repositories, the settings manager, MSPPasswordManagerImpl and
 * ProductUpdateDateTimeManager. The constructor and create only store the providers. get resolves
 * all six and passes them to newInstance, which calls the handler constructor. newInstance can
 * also be called directly with dependencies already resolved, skipping the providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandProductShortSet_Factory implements Factory<HandlerCommandProductShortSet> {
  /**
   * The provider fields are set once in the constructor and never reassigned, so every get call
   * draws from the same sources. None is checked for null, so a null provider only shows up as a
   * NullPointerException when get runs.
   */
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IMessageRepository> messageDtoRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  public HandlerCommandProductShortSet_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.messageDtoRepositoryProvider = messageDtoRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  @Override
  public HandlerCommandProductShortSet get() {
    // Resolves the providers left to right, in the handler constructor's parameter order, and
    // builds a new handler each time, so two calls give two distinct objects. If a provider
    // throws, the later ones are not asked and no handler is made.
    return newInstance(productRepositoryProvider.get(), categoryRepositoryProvider.get(), messageDtoRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  public static HandlerCommandProductShortSet_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageDtoRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    // Only wraps the public constructor; nothing is resolved until get is called.
    return new HandlerCommandProductShortSet_Factory(productRepositoryProvider, categoryRepositoryProvider, messageDtoRepositoryProvider, settingsManagerProvider, passwordManagerProvider, updateDateTimeManagerProvider);
  }

  public static HandlerCommandProductShortSet newInstance(
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      IMessageRepository messageDtoRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ProductUpdateDateTimeManager updateDateTimeManager) {
    // The argument order must match the handler constructor. All six types differ, so a changed
    // signature stops this line from compiling rather than silently swapping dependencies.
    return new HandlerCommandProductShortSet(productRepository, categoryRepository, messageDtoRepository, settingsManager, passwordManager, updateDateTimeManager);
  }
}
