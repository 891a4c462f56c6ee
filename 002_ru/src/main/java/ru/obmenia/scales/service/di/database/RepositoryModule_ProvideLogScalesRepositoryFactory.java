/*
 * Exposes LogScalesRepositoryImpl as ILogScalesRepository. Each get resolves implProvider, passes
 * the implementation to RepositoryModule.provideLogScalesRepository and applies
 * checkNotNullFromProvides to the result. The factory holds only the module and the provider, so
 * one shared repository depends on the provider's scoping.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.LogScalesRepositoryImpl;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;

public final class RepositoryModule_ProvideLogScalesRepositoryFactory implements Factory<ILogScalesRepository> {
  private final RepositoryModule module;

  /**
   * Not touched until get, keeping construction of the factory cheap.
   */
  private final Provider<LogScalesRepositoryImpl> implProvider;

  public RepositoryModule_ProvideLogScalesRepositoryFactory(RepositoryModule module,
      Provider<LogScalesRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ILogScalesRepository get() {
    return provideLogScalesRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideLogScalesRepositoryFactory create(RepositoryModule module,
      Provider<LogScalesRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideLogScalesRepositoryFactory(module, implProvider);
  }

  /**
   * A null result from the module causes NullPointerException rather than an injected null.
   */
  public static ILogScalesRepository provideLogScalesRepository(RepositoryModule instance,
      LogScalesRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogScalesRepository(impl));
  }
}
