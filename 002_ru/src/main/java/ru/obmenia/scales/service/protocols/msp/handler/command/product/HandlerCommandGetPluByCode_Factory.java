/*
 * Supplies HandlerCommandGetPluByCode instances from three providers: the product repository, the
 * settings manager and the MSP password manager. Unlike the product-changing handlers, this one
 * takes no product update time manager. get resolves the three providers per call and passes them
 * through newInstance to the constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * No cached handler is kept; every get builds a new one.
 */
public final class HandlerCommandGetPluByCode_Factory implements Factory<HandlerCommandGetPluByCode> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandGetPluByCode_Factory(Provider<IProductRepository> productRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  /**
   * Resolves the providers left to right. An exception from any of them propagates out of get, and
   * no handler is created.
   */
  @Override
  public HandlerCommandGetPluByCode get() {
    return newInstance(productRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandGetPluByCode_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandGetPluByCode_Factory(productRepositoryProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * The argument order must match HandlerCommandGetPluByCode's constructor.
   */
  public static HandlerCommandGetPluByCode newInstance(IProductRepository productRepository,
      ISettingsManager settingsManager, MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandGetPluByCode(productRepository, settingsManager, passwordManager);
  }
}
