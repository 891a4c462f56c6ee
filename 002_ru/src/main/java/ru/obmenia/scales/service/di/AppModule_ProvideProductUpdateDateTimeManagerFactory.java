/*
 * Supplies the ProductUpdateDateTimeManager by passing a Context from its provider to the module's
 * provideProductUpdateDateTimeManager. Each get() asks for a fresh Context and a fresh module
 * result, and this class stores neither.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager;

@SuppressWarnings("nullness")
public final class AppModule_ProvideProductUpdateDateTimeManagerFactory implements Factory<ProductUpdateDateTimeManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideProductUpdateDateTimeManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductUpdateDateTimeManager get() {
    return provideProductUpdateDateTimeManager(module, contextProvider.get());
  }

  public static AppModule_ProvideProductUpdateDateTimeManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideProductUpdateDateTimeManagerFactory(module, contextProvider);
  }

  public static ProductUpdateDateTimeManager provideProductUpdateDateTimeManager(AppModule instance,
      Context context) {
    // A null result from the module is rejected with a NullPointerException instead of being
    // passed on to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideProductUpdateDateTimeManager(context));
  }
}
