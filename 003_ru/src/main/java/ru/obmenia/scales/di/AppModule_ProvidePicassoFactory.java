/*
 * Builds the Picasso image loader binding from a Context. get() resolves the Context provider
 * first, then passes it to AppModule.providePicasso.
 */
package ru.obmenia.scales.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePicassoFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso(module, contextProvider.get());
  }

  public static AppModule_ProvidePicassoFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePicassoFactory(module, contextProvider);
  }

  public static Picasso providePicasso(AppModule instance, Context context) {
    // The static form lets callers supply a Context directly. A null result from the module still
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePicasso(context));
  }
}
