/*
 * Creates the ServiceAidlConnectionHolder from a Context through
 * AppModule.provideScalesServiceHolder. Values of this type are a shared input: the App members
 * injector, the data service factory, the service manager factory and the initialization manager
 * factory all take one.
 */
package ru.obmenia.scales.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.app.ServiceAidlConnectionHolder;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideScalesServiceHolderFactory implements Factory<ServiceAidlConnectionHolder> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideScalesServiceHolderFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceAidlConnectionHolder get() {
    return provideScalesServiceHolder(module, contextProvider.get());
  }

  public static AppModule_ProvideScalesServiceHolderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideScalesServiceHolderFactory(module, contextProvider);
  }

  public static ServiceAidlConnectionHolder provideScalesServiceHolder(AppModule instance,
      Context context) {
    // The Context comes from its provider on every get(). A null holder from the module throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScalesServiceHolder(context));
  }
}
