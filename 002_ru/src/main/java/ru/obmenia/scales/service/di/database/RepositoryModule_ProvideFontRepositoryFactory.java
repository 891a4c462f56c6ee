/*
 * Exposes FontRepositoryImpl as IFontRepository. Each get obtains an implementation from
 * implProvider, forwards it to RepositoryModule.provideFontRepository and passes the result
 * through checkNotNullFromProvides. Because the factory holds no instance, sharing one repository
 * depends on the provider supplied to create.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.FontRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IFontRepository;

public final class RepositoryModule_ProvideFontRepositoryFactory implements Factory<IFontRepository> {
  private final RepositoryModule module;

  /**
   * Not resolved until get, keeping factory construction free of database work.
   */
  private final Provider<FontRepositoryImpl> implProvider;

  public RepositoryModule_ProvideFontRepositoryFactory(RepositoryModule module,
      Provider<FontRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IFontRepository get() {
    return provideFontRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideFontRepositoryFactory create(RepositoryModule module,
      Provider<FontRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideFontRepositoryFactory(module, implProvider);
  }

  /**
   * Throws NullPointerException if the module returns null for the given implementation.
   */
  public static IFontRepository provideFontRepository(RepositoryModule instance,
      FontRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideFontRepository(impl));
  }
}
