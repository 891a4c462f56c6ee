/*
 * Binds MarkingRepositoryImpl to the IMarkingRepository interface. Every get takes an
 * implementation from implProvider, routes it through RepositoryModule.provideMarkingRepository
 * and rejects a null return. Since the factory caches nothing, sharing one repository relies on
 * the provider's scoping.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.MarkingRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IMarkingRepository;

public final class RepositoryModule_ProvideMarkingRepositoryFactory implements Factory<IMarkingRepository> {
  private final RepositoryModule module;

  /**
   * Resolved inside get only, not when the factory is constructed.
   */
  private final Provider<MarkingRepositoryImpl> implProvider;

  public RepositoryModule_ProvideMarkingRepositoryFactory(RepositoryModule module,
      Provider<MarkingRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IMarkingRepository get() {
    return provideMarkingRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideMarkingRepositoryFactory create(RepositoryModule module,
      Provider<MarkingRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideMarkingRepositoryFactory(module, implProvider);
  }

  /**
   * A null return from provideMarkingRepository raises NullPointerException before the value
   * reaches a caller.
   */
  public static IMarkingRepository provideMarkingRepository(RepositoryModule instance,
      MarkingRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarkingRepository(impl));
  }
}
