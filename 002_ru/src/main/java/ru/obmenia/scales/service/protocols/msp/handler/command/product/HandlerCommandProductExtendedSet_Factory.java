/*
 * Produces HandlerCommandProductExtendedSet instances from seven providers. These are the same
 * dependencies, in the same order, as the block extended-set factory: the product, category and
 * message repositories, the settings manager, the MSP password manager, the Obmenia protocol
 * settings manager and the product update time manager. create wraps the providers. get resolves
 * every provider on each call and passes the results to newInstance, the only caller of the
 * handler constructor. Changing that constructor means updating the fields, the constructor,
 * create, get and newInstance together.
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
 * No instance caching: two get calls give two handlers, which share dependencies only if the
 * providers return the same objects.
 */
public final class HandlerCommandProductExtendedSet_Factory implements Factory<HandlerCommandProductExtendedSet> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  /**
   * Providers are kept unresolved, so the cost and any failure of building a dependency are
   * deferred to get. A null provider throws NullPointerException only at that point.
   */
  public HandlerCommandProductExtendedSet_Factory(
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
   * Evaluates the seven provider calls left to right in constructor parameter order. An exception
   * from one stops the rest and leaves no handler.
   */
  @Override
  public HandlerCommandProductExtendedSet get() {
    return newInstance(productRepositoryProvider.get(), categoryRepositoryProvider.get(), messageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), obmeniaProtocolSettingsManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  /**
   * Static form of the constructor, with the same seven arguments in the same order.
   */
  public static HandlerCommandProductExtendedSet_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    return new HandlerCommandProductExtendedSet_Factory(productRepositoryProvider, categoryRepositoryProvider, messageRepositoryProvider, settingsManagerProvider, passwordManagerProvider, obmeniaProtocolSettingsManagerProvider, updateDateTimeManagerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the handler without providers. All
   * parameter types differ, so a reordered argument list fails to compile rather than swapping
   * dependencies.
   */
  public static HandlerCommandProductExtendedSet newInstance(
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      IMessageRepository messageRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager,
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    return new HandlerCommandProductExtendedSet(productRepository, categoryRepository, messageRepository, settingsManager, passwordManager, obmeniaProtocolSettingsManager, updateDateTimeManager);
  }
}
