/*
 * Supplies an IProductRepository by handing the ProductRepositoryImpl from implProvider to
 * RepositoryModule.provideProductRepository. The constructor only stores its arguments; get()
 * resolves the dependency and calls the module.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.ProductRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IProductRepository;

public final class RepositoryModule_ProvideProductRepositoryFactory implements Factory<IProductRepository> {
  private final RepositoryModule module;

  private final Provider<ProductRepositoryImpl> implProvider;

  public RepositoryModule_ProvideProductRepositoryFactory(RepositoryModule module,
      Provider<ProductRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IProductRepository get() {
    // Each call asks implProvider again and invokes the module method again, because no result is
    // kept here. Sharing of the repository is left to implProvider.
    return provideProductRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideProductRepositoryFactory create(RepositoryModule module,
      Provider<ProductRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideProductRepositoryFactory(module, implProvider);
  }

  public static IProductRepository provideProductRepository(RepositoryModule instance,
      ProductRepositoryImpl impl) {
    // A null return from the module method makes this throw a NullPointerException rather than
    // hand null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideProductRepository(impl));
  }
}
