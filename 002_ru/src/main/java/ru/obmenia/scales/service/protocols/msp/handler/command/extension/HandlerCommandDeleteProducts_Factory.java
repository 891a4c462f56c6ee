/*
 * Builds HandlerCommandDeleteProducts objects for Dagger's Factory interface from five providers:
 * the product and product-rate repositories, the update date-time manager, the settings manager
 * and the MSP password manager. The constructor and create() only store the providers. get()
 * resolves each provider at call time and forwards the values to newInstance(). newInstance() is
 * the single place that calls the handler's constructor, so every path into this class shares one
 * argument order.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDeleteProducts_Factory implements Factory<HandlerCommandDeleteProducts> {
  /**
   * Kept unresolved so that the repository is fetched only when get() runs, never while the
   * factory is being constructed.
   */
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IProductRateRepository> productRateRepositoryProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandDeleteProducts_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productRateRepositoryProvider = productRateRepositoryProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandDeleteProducts get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order. Every call yields a new handler, and whether the dependencies inside it are shared
    // depends on each provider's own binding.
    return newInstance(productRepositoryProvider.get(), productRateRepositoryProvider.get(), updateDateTimeManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandDeleteProducts_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    // Nothing is resolved here. A null provider only shows up as a NullPointerException once get()
    // calls it.
    return new HandlerCommandDeleteProducts_Factory(productRepositoryProvider, productRateRepositoryProvider, updateDateTimeManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  public static HandlerCommandDeleteProducts newInstance(IProductRepository productRepository,
      IProductRateRepository productRateRepository,
      ProductUpdateDateTimeManager updateDateTimeManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    // Arguments pass through unchecked and in the handler constructor's order, so reordering these
    // parameters means updating get() and every direct caller.
    return new HandlerCommandDeleteProducts(productRepository, productRateRepository, updateDateTimeManager, settingsManager, passwordManager);
  }
}
