/*
 * Builds HandlerCommandBlockProductExtendedSet objects for the dependency graph by holding one
 * javax.inject Provider for each constructor dependency and resolving them only when an instance
 * is requested. The static create wraps the providers in a factory. get pulls one value from each
 * provider and passes them to newInstance, which is the only place that calls the handler
 * constructor. A change to that constructor's parameter list must therefore be mirrored in the
 * fields, the constructor, create, get and newInstance. The dependencies are the product, category
 * and message repositories, the two settings managers, the MSP password manager and the product
 * update time manager.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

/**
 * Implements Dagger's Factory, so this class acts as a Provider of the handler itself. It keeps no
 * cached instance, so every get call constructs a new handler.
 */
public final class HandlerCommandBlockProductExtendedSet_Factory implements Factory<HandlerCommandBlockProductExtendedSet> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Stores the providers without calling them or checking them for null. A null provider is only
   * noticed when get dereferences it and throws NullPointerException.
   */
  public HandlerCommandBlockProductExtendedSet_Factory(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.obmeniaProtocolSettingsManagerProvider = obmeniaProtocolSettingsManagerProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
  }

  /**
   * Resolves the seven providers left to right, in the handler constructor's parameter order. If
   * any provider throws, the later ones are never asked and no handler is built. Whether two
   * handlers share one repository object depends on each provider's scope, not on this class.
   */
  @Override
  public HandlerCommandBlockProductExtendedSet get() {
    return newInstance(productRepositoryProvider.get(), categoryRepositoryProvider.get(), messageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), obmeniaProtocolSettingsManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor that keeps the same parameter order.
   */
  public static HandlerCommandBlockProductExtendedSet_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandBlockProductExtendedSet_Factory(productRepositoryProvider, categoryRepositoryProvider, messageRepositoryProvider, settingsManagerProvider, passwordManagerProvider, obmeniaProtocolSettingsManagerProvider, updateDateTimeManagerProvider);
  }

  /**
   * Lets code that already holds the dependencies build the handler without providers, and get
   * goes through this path too. Because all seven parameter types differ, an argument placed out
   * of order fails to compile instead of being passed silently.
   */
  public static HandlerCommandBlockProductExtendedSet newInstance(
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      IMessageRepository messageRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager,
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    return new HandlerCommandBlockProductExtendedSet(productRepository, categoryRepository, messageRepository, settingsManager, passwordManager, obmeniaProtocolSettingsManager, updateDateTimeManager);
  }
}
