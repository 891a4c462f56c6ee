/*
 * Supplies a Context by passing the App from appProvider to the module's provideAppContext, asking
 * appProvider for the App on every get call. The static provideAppContext turns a null result from
 * the module into an exception through checkNotNullFromProvides, so get never returns null.
 * DaggerAppComponent wraps this factory in DoubleCheck.
 */
package ru.obmenia.scales.launcher.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.launcher.App;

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
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext(app));
  }
}
