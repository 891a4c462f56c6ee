/*
 * Exposes PackerRepositoryImpl as IPackerRepository. Each get obtains an implementation from
 * implProvider, forwards it to RepositoryModule.providePackerRepository and null-checks the
 * result. The factory stores only the module and the provider, so whether one repository is shared
 * depends on the provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.PackerRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IPackerRepository;

public final class RepositoryModule_ProvidePackerRepositoryFactory implements Factory<IPackerRepository> {
  private final RepositoryModule module;

  /**
   * Queried on every get call rather than once at construction.
   */
  private final Provider<PackerRepositoryImpl> implProvider;

  public RepositoryModule_ProvidePackerRepositoryFactory(RepositoryModule module,
      Provider<PackerRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IPackerRepository get() {
    return providePackerRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvidePackerRepositoryFactory create(RepositoryModule module,
      Provider<PackerRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvidePackerRepositoryFactory(module, implProvider);
  }

  /**
   * A null result from providePackerRepository becomes a NullPointerException instead of an
   * injected null.
   */
  public static IPackerRepository providePackerRepository(RepositoryModule instance,
      PackerRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.providePackerRepository(impl));
  }
}
