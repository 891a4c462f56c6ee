/*
 * Turns CategoryRepositoryImpl into the ICategoryRepository the rest of the graph asks for. Every
 * get pulls an implementation from implProvider, passes it through
 * RepositoryModule.provideCategoryRepository and null-checks the outcome. No instance is cached
 * here; any sharing comes from the provider.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.CategoryRepositoryImpl;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;

public final class RepositoryModule_ProvideCategoryRepositoryFactory implements Factory<ICategoryRepository> {
  private final RepositoryModule module;

  /**
   * Queried on each get call, so construction of the factory does no work beyond storing
   * references.
   */
  private final Provider<CategoryRepositoryImpl> implProvider;

  public RepositoryModule_ProvideCategoryRepositoryFactory(RepositoryModule module,
      Provider<CategoryRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ICategoryRepository get() {
    return provideCategoryRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideCategoryRepositoryFactory create(RepositoryModule module,
      Provider<CategoryRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideCategoryRepositoryFactory(module, implProvider);
  }

  /**
   * A null result from the module method raises NullPointerException instead of being injected.
   */
  public static ICategoryRepository provideCategoryRepository(RepositoryModule instance,
      CategoryRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryRepository(impl));
  }
}
