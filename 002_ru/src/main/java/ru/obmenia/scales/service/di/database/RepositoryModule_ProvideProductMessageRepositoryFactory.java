/*
 * Maps ProductMessageRepositoryImpl onto IProductMessageRepository. get pulls an implementation
 * from implProvider, passes it to RepositoryModule.provideProductMessageRepository and applies
 * checkNotNullFromProvides to the return value. Neither value is cached, so every caller receiving
 * the same repository depends on the scoping of the provider handed to create.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.ProductMessageRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IProductMessageRepository;

public final class RepositoryModule_ProvideProductMessageRepositoryFactory implements Factory<IProductMessageRepository> {
  private final RepositoryModule module;

  /**
   * Resolved only when get runs, which defers building the implementation until it is requested.
   */
  private final Provider<ProductMessageRepositoryImpl> implProvider;

  public RepositoryModule_ProvideProductMessageRepositoryFactory(RepositoryModule module,
      Provider<ProductMessageRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IProductMessageRepository get() {
    return provideProductMessageRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideProductMessageRepositoryFactory create(
      RepositoryModule module, Provider<ProductMessageRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideProductMessageRepositoryFactory(module, implProvider);
  }

  /**
   * If the module returns null, NullPointerException is thrown here so the failure shows at
   * injection time rather than at first use.
   */
  public static IProductMessageRepository provideProductMessageRepository(RepositoryModule instance,
      ProductMessageRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductMessageRepository(impl));
  }
}
