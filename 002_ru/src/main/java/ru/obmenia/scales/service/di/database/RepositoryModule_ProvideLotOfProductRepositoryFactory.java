/*
 * Turns LotOfProductRepositoryImpl into the ILotOfProductRepository used elsewhere. get asks
 * implProvider for an implementation, passes it to RepositoryModule.provideLotOfProductRepository
 * and null-checks what comes back. No instance is kept in the factory, so whether every caller
 * receives the same repository is decided by the provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.LotOfProductRepositoryImpl;
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository;

public final class RepositoryModule_ProvideLotOfProductRepositoryFactory implements Factory<ILotOfProductRepository> {
  private final RepositoryModule module;

  /**
   * Queried on each get call, so the implementation is built only when it is first requested.
   */
  private final Provider<LotOfProductRepositoryImpl> implProvider;

  public RepositoryModule_ProvideLotOfProductRepositoryFactory(RepositoryModule module,
      Provider<LotOfProductRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ILotOfProductRepository get() {
    return provideLotOfProductRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideLotOfProductRepositoryFactory create(
      RepositoryModule module, Provider<LotOfProductRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideLotOfProductRepositoryFactory(module, implProvider);
  }

  /**
   * If the module returns null for the given implementation, checkNotNullFromProvides throws
   * NullPointerException.
   */
  public static ILotOfProductRepository provideLotOfProductRepository(RepositoryModule instance,
      LotOfProductRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLotOfProductRepository(impl));
  }
}
