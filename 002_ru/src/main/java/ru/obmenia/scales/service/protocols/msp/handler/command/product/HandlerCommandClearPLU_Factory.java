/*
 * Supplies HandlerCommandClearPLU instances from four providers: the product repository, the
 * settings manager, the MSP password manager and the product update time manager. create wraps the
 * providers, and each get resolves all four again and passes the results through newInstance to
 * the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * The only state is the four final provider fields, which are set once and never reassigned, so
 * every get returns a fresh handler.
 */
public final class HandlerCommandClearPLU_Factory implements Factory<HandlerCommandClearPLU> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Keeps the providers unresolved, so nothing is built until get runs. A null argument surfaces
   * later as a NullPointerException in get.
   */
  public HandlerCommandClearPLU_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  /**
   * Provider calls run left to right in constructor parameter order. An exception from any of them
   * propagates out of get and stops construction.
   */
  @Override
  public HandlerCommandClearPLU get() {
    return newInstance(productRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  public static HandlerCommandClearPLU_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandClearPLU_Factory(productRepositoryProvider, settingsManagerProvider, passwordManagerProvider, updateDateTimeManagerProvider);
  }

  /**
   * The parameter order must match HandlerCommandClearPLU's constructor. The four types are
   * distinct, so a mismatch is a compile error rather than a silent swap.
   */
  public static HandlerCommandClearPLU newInstance(IProductRepository productRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    return new HandlerCommandClearPLU(productRepository, settingsManager, passwordManager, updateDateTimeManager);
  }
}
