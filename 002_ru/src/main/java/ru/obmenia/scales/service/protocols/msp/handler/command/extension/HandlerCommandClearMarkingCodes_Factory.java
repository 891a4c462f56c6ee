/*
 * Supplies HandlerCommandClearMarkingCodes handlers, each built with a settings manager, product
 * and marking repositories, and the MSP password manager. The four providers are kept as given.
 * get() pulls one value from each in constructor order and passes them to newInstance, the single
 * place the handler constructor is called. Nothing is cached, so each request yields a separate
 * handler, while whether the repositories are shared instances rests on the providers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.IMarkingRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandClearMarkingCodes_Factory implements Factory<HandlerCommandClearMarkingCodes> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<IMarkingRepository> markingRepositoryProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Product and marking repositories come from separate providers, so each can be bound or
   * replaced independently when the graph is built.
   */
  public HandlerCommandClearMarkingCodes_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMarkingRepository> markingRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.markingRepositoryProvider = markingRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  @Override
  public HandlerCommandClearMarkingCodes get() {
    return newInstance(settingsManagerProvider.get(), productRepositoryProvider.get(), markingRepositoryProvider.get(), passwordManagerProvider.get());
  }

  public static HandlerCommandClearMarkingCodes_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<IMarkingRepository> markingRepositoryProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider) {
    return new HandlerCommandClearMarkingCodes_Factory(settingsManagerProvider, productRepositoryProvider, markingRepositoryProvider, passwordManagerProvider);
  }

  /**
   * Parameter order mirrors the handler constructor: settings, product repository, marking
   * repository, password manager.
   */
  public static HandlerCommandClearMarkingCodes newInstance(ISettingsManager settingsManager,
      IProductRepository productRepository, IMarkingRepository markingRepository,
      MSPPasswordManagerImpl passwordManager) {
    return new HandlerCommandClearMarkingCodes(settingsManager, productRepository, markingRepository, passwordManager);
  }
}
