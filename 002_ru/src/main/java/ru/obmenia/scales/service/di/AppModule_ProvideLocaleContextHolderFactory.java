/*
 * Supplies a LocaleContextHolder by taking a Context from its provider and passing it to the
 * module's provideLocaleContextHolder. Nothing is cached: each get() fetches the Context again and
 * asks the module for a holder.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.LocaleContextHolder;

@SuppressWarnings("nullness")
public final class AppModule_ProvideLocaleContextHolderFactory implements Factory<LocaleContextHolder> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocaleContextHolderFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleContextHolder get() {
    return provideLocaleContextHolder(module, contextProvider.get());
  }

  public static AppModule_ProvideLocaleContextHolderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLocaleContextHolderFactory(module, contextProvider);
  }

  public static LocaleContextHolder provideLocaleContextHolder(AppModule instance,
      Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so a
    // null holder is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleContextHolder(context));
  }
}
