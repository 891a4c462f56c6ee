/*
 * Turns the App instance into the Context binding by passing it to AppModule.provideAppContext.
 * get() resolves the App through its provider each time it is called.
 */
package ru.obmenia.scales.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.App;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideAppContextFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(module, appProvider.get());
  }

  public static AppModule_ProvideAppContextFactory create(AppModule module,
      Provider<App> appProvider) {
    return new AppModule_ProvideAppContextFactory(module, appProvider);
  }

  public static Context provideAppContext(AppModule instance, App app) {
    // A null result from the module method raises NullPointerException here, so any factory that
    // takes its Context from this binding never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext(app));
  }
}
