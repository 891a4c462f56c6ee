/*
 * Supplies the Android Context for injection by taking an ApplicationService from its provider and
 * passing it to the module's provideAppContext. Each get() fetches the service again and calls the
 * module again, and this class keeps no Context of its own.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.app.ApplicationService;

@SuppressWarnings("nullness")
public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<ApplicationService> applicationServiceProvider;

  public AppModule_ProvideAppContextFactory(AppModule module,
      Provider<ApplicationService> applicationServiceProvider) {
    this.module = module;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(module, applicationServiceProvider.get());
  }

  public static AppModule_ProvideAppContextFactory create(AppModule module,
      Provider<ApplicationService> applicationServiceProvider) {
    return new AppModule_ProvideAppContextFactory(module, applicationServiceProvider);
  }

  public static Context provideAppContext(AppModule instance,
      ApplicationService applicationService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out a null Context.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext(applicationService));
  }
}
