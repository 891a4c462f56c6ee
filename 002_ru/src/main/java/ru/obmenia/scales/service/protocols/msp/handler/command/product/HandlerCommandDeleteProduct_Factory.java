/*
 * Creates HandlerCommandDeleteProduct instances from five providers: the product and product rate
 * repositories, the settings manager, the MSP password manager and the product update time
 * manager. create wraps the providers. get resolves them on every call and forwards the values
 * through newInstance to the handler constructor, so the parameter order below must stay aligned
 * with that constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Stateless apart from its provider fields; each get returns a new handler, and no instance is
 * reused here.
 */
public final class HandlerCommandDeleteProduct_Factory implements Factory<HandlerCommandDeleteProduct> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IProductRateRepository> productRateRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Stores the five providers as given. Null checks are absent, so a null provider fails only when
   * get calls it.
   */
  public HandlerCommandDeleteProduct_Factory(Provider<IProductRepository> productRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productRateRepositoryProvider = productRateRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  /**
   * Calls the providers in constructor order from left to right. A failure in any provider aborts
   * get before the handler constructor runs.
   */
  @Override
  public HandlerCommandDeleteProduct get() {
    return newInstance(productRepositoryProvider.get(), productRateRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  /**
   * Same arguments and order as the public constructor, exposed as a static method.
   */
  public static HandlerCommandDeleteProduct_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandDeleteProduct_Factory(productRepositoryProvider, productRateRepositoryProvider, settingsManagerProvider, passwordManagerProvider, updateDateTimeManagerProvider);
  }

  /**
   * Builds the handler from already resolved dependencies, and get also goes through this path.
   * Distinct parameter types make an out-of-order call a compile error.
   */
  public static HandlerCommandDeleteProduct newInstance(IProductRepository productRepository,
      IProductRateRepository productRateRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ProductUpdateDateTimeManager updateDateTimeManager) {
    return new HandlerCommandDeleteProduct(productRepository, productRateRepository, settingsManager, passwordManager, updateDateTimeManager);
  }
}
