/*
 * Supplies an IProductRateRepository by passing the ProductRateRepositoryImpl from implProvider to
 * RepositoryModule.provideProductRateRep. Nothing is resolved when the factory is built; all work
 * happens in get().
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.ProductRateRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IProductRateRepository;

public final class RepositoryModule_ProvideProductRateRepFactory implements Factory<IProductRateRepository> {
  private final RepositoryModule module;

  private final Provider<ProductRateRepositoryImpl> implProvider;

  public RepositoryModule_ProvideProductRateRepFactory(RepositoryModule module,
      Provider<ProductRateRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IProductRateRepository get() {
    // The implementation is fetched from implProvider on every call and this class caches nothing.
    // Whether callers share one repository depends on that provider, not on this factory.
    return provideProductRateRep(module, implProvider.get());
  }

  public static RepositoryModule_ProvideProductRateRepFactory create(RepositoryModule module,
      Provider<ProductRateRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideProductRateRepFactory(module, implProvider);
  }

  public static IProductRateRepository provideProductRateRep(RepositoryModule instance,
      ProductRateRepositoryImpl impl) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideProductRateRep(impl));
  }
}
