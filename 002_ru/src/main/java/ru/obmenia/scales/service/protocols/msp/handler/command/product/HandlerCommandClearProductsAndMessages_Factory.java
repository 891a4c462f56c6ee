/*
 * Produces HandlerCommandClearProductsAndMessages instances from six providers: the product,
 * message and product rate repositories, the settings manager, the MSP password manager and the
 * product update time manager. create builds the factory from those providers. get resolves each
 * provider once per call and passes the values to newInstance, which invokes the handler
 * constructor. The order of the six dependencies is fixed by that constructor, and every member
 * here repeats it.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Holds no cached handler, so repeated get calls give separate handler objects. Any shared state
 * between them comes only through whatever the providers return.
 */
public final class HandlerCommandClearProductsAndMessages_Factory implements Factory<HandlerCommandClearProductsAndMessages> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<IProductRateRepository> productRateRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Assignment only: no provider is called here, and none is checked for null.
   */
  public HandlerCommandClearProductsAndMessages_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.productRateRepositoryProvider = productRateRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  /**
   * Evaluates the six provider calls left to right. If one throws, for example because a
   * repository cannot be created, the exception leaves get and the remaining providers are
   * skipped.
   */
  @Override
  public HandlerCommandClearProductsAndMessages get() {
    return newInstance(productRepositoryProvider.get(), messageRepositoryProvider.get(), productRateRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  /**
   * Static alternative to the public constructor that takes identical arguments in identical
   * order.
   */
  public static HandlerCommandClearProductsAndMessages_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<IProductRateRepository> productRateRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandClearProductsAndMessages_Factory(productRepositoryProvider, messageRepositoryProvider, productRateRepositoryProvider, settingsManagerProvider, passwordManagerProvider, updateDateTimeManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold the six dependencies. Their types are
   * all distinct, so reordering the arguments fails at compile time.
   */
  public static HandlerCommandClearProductsAndMessages newInstance(
      IProductRepository productRepository, IMessageRepository messageRepository,
      IProductRateRepository productRateRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ProductUpdateDateTimeManager updateDateTimeManager) {
    return new HandlerCommandClearProductsAndMessages(productRepository, messageRepository, productRateRepository, settingsManager, passwordManager, updateDateTimeManager);
  }
}
