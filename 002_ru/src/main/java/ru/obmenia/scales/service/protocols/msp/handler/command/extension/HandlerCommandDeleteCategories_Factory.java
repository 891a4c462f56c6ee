/*
 * Builds HandlerCommandDeleteCategories handlers, which take six dependencies: category and
 * product repositories, an Android Context, a ProductUpdateDateTimeManager, a settings manager and
 * the MSP password manager. The factory keeps one provider per dependency and resolves all six
 * inside get(), in that order, before handing them to newInstance. Each get() therefore produces a
 * new handler. create and newInstance expose the same two steps statically, for code that holds
 * providers or already holds the dependencies.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandDeleteCategories_Factory implements Factory<HandlerCommandDeleteCategories> {
  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  /**
   * Whatever Context this provider returns is passed on unchanged; the factory does not check
   * which kind of Context it is.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  public HandlerCommandDeleteCategories_Factory(
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IProductRepository> productRepositoryProvider, Provider<Context> appContextProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.updateDateTimeManagerProvider = updateDateTimeManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandDeleteCategories get() {
    // All six providers are called on every get(), the Context and date-time manager included, and
    // an exception from any of them stops construction, so no handler is built from a partial set.
    return newInstance(categoryRepositoryProvider.get(), productRepositoryProvider.get(), appContextProvider.get(), updateDateTimeManagerProvider.get(), settingsManagerProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandDeleteCategories_Factory create(
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IProductRepository> productRepositoryProvider, Provider<Context> appContextProvider,
      Provider<ProductUpdateDateTimeManager> updateDateTimeManagerProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandDeleteCategories_Factory(categoryRepositoryProvider, productRepositoryProvider, appContextProvider, updateDateTimeManagerProvider, settingsManagerProvider, passwordManagerProvider);
  }

  /**
   * The parameter is named context while the provider field is appContextProvider; get() passes
   * the provider's value straight through to it.
   */
  public static HandlerCommandDeleteCategories newInstance(
      ICategoryRepository categoryRepository, IProductRepository productRepository, Context context,
      ProductUpdateDateTimeManager updateDateTimeManager, ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandDeleteCategories(categoryRepository, productRepository, context, updateDateTimeManager, settingsManager, passwordManager);
  }
}
