/*
 * Creates HandlerCommandProductExtendedUTF8Set handlers from seven providers, the widest
 * dependency set among these product handlers. Besides the product, category and message
 * repositories, settings manager and MSPPasswordManagerImpl, it adds both
 * IObmeniaProtocolSettingsManager and ProductUpdateDateTimeManager. The factory holds only
 * providers. A get call resolves all seven in constructor order and hands them to newInstance,
 * which does the construction and can also be used on its own with concrete dependencies.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.product.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IMessageRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandProductExtendedUTF8Set_Factory implements Factory<HandlerCommandProductExtendedUTF8Set> {
  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  /**
   * This provider is named messageRepositoryProvider here, while the sibling factories call the
   * same IMessageRepository provider messageDtoRepositoryProvider. The type is what matters for
   * wiring.
   */
  private final Provider<IMessageRepository> messageRepositoryProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Passed sixth, after the password manager and before the update-time manager, matching the
   * handler constructor's parameter order rather than the import order.
   */
  private final Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  public HandlerCommandProductExtendedUTF8Set_Factory(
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

  @Override
  public HandlerCommandProductExtendedUTF8Set get() {
    // Seven provider calls run left to right. An exception from any of them aborts the call before
    // the handler is constructed, and the providers after it are never asked.
    return newInstance(productRepositoryProvider.get(), categoryRepositoryProvider.get(), messageRepositoryProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get(), obmeniaProtocolSettingsManagerProvider.get(), updateDateTimeManagerProvider.get());
  }

  public static HandlerCommandProductExtendedUTF8Set_Factory create(
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IMessageRepository> messageRepositoryProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IObmeniaProtocolSettingsManager> obmeniaProtocolSettingsManagerProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider) {
    // Stores the seven providers unchanged; no dependency is resolved at this point.
    return new HandlerCommandProductExtendedUTF8Set_Factory(productRepositoryProvider, categoryRepositoryProvider, messageRepositoryProvider, settingsManagerProvider, passwordManagerProvider, obmeniaProtocolSettingsManagerProvider, updateDateTimeManagerProvider);
  }

  public static HandlerCommandProductExtendedUTF8Set newInstance(
      IProductRepository productRepository, ICategoryRepository categoryRepository,
      IMessageRepository messageRepository, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager,
      IObmeniaProtocolSettingsManager obmeniaProtocolSettingsManager,
      ProductUpdateDateTimeManager updateDateTimeManager) {
    // Every dependency type here is distinct, so reordering arguments against the handler
    // constructor would fail to compile rather than misroute a value.
    return new HandlerCommandProductExtendedUTF8Set(productRepository, categoryRepository, messageRepository, settingsManager, passwordManager, obmeniaProtocolSettingsManager, updateDateTimeManager);
  }
}
