/*
 * Supplies IGlobalTextRepository by wrapping GlobalTextRepositoryImpl through the module. Each get
 * resolves implProvider, passes the implementation to RepositoryModule.provideGlobalTextRep and
 * checks that the module did not return null. The factory caches nothing itself; whether callers
 * see one repository is set by the provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IGlobalTextRepository;

public final class RepositoryModule_ProvideGlobalTextRepFactory implements Factory<IGlobalTextRepository> {
  private final RepositoryModule module;

  /**
   * Queried lazily in get, so no implementation exists until the first request.
   */
  private final Provider<GlobalTextRepositoryImpl> implProvider;

  public RepositoryModule_ProvideGlobalTextRepFactory(RepositoryModule module,
      Provider<GlobalTextRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IGlobalTextRepository get() {
    return provideGlobalTextRep(module, implProvider.get());
  }

  public static RepositoryModule_ProvideGlobalTextRepFactory create(RepositoryModule module,
      Provider<GlobalTextRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideGlobalTextRepFactory(module, implProvider);
  }

  /**
   * If provideGlobalTextRep yields null, checkNotNullFromProvides throws NullPointerException
   * before the value reaches a caller.
   */
  public static IGlobalTextRepository provideGlobalTextRep(RepositoryModule instance,
      GlobalTextRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalTextRep(impl));
  }
}
