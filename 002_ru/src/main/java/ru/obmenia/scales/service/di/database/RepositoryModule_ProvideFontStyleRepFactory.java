/*
 * Maps FontStyleRepositoryImpl onto the IFontStyleRepository interface. get asks implProvider for
 * an implementation, gives it to RepositoryModule.provideFontStyleRep and null-checks the return
 * value. Nothing is stored beyond the module and the provider, so instance reuse comes from the
 * provider's own scoping.
 */
package ru.obmenia.scales.service.di.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.FontStyleRepositoryImpl;
import ru.obmenia.scales.service.repository.base.IFontStyleRepository;

public final class RepositoryModule_ProvideFontStyleRepFactory implements Factory<IFontStyleRepository> {
  private final RepositoryModule module;

  /**
   * Resolved on every get call rather than once at construction.
   */
  private final Provider<FontStyleRepositoryImpl> implProvider;

  public RepositoryModule_ProvideFontStyleRepFactory(RepositoryModule module,
      Provider<FontStyleRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IFontStyleRepository get() {
    return provideFontStyleRep(module, implProvider.get());
  }

  public static RepositoryModule_ProvideFontStyleRepFactory create(RepositoryModule module,
      Provider<FontStyleRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideFontStyleRepFactory(module, implProvider);
  }

  /**
   * A null return from provideFontStyleRep becomes a NullPointerException here.
   */
  public static IFontStyleRepository provideFontStyleRep(RepositoryModule instance,
      FontStyleRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideFontStyleRep(impl));
  }
}
