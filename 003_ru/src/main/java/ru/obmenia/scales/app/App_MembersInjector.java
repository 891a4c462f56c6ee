/*
 * Supplies the three dependencies of App after construction. injectMembers pulls one value from
 * each provider and writes it into the instance, in a fixed order: first the dispatching Android
 * injector, then the service connection holder, then the Proteus engine. The static inject helpers
 * let other code set a single field without building a whole injector.
 */
package ru.obmenia.scales.app;

import com.flipkart.android.proteus.Proteus;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider;

  private final Provider<Proteus> proteusProvider;

  public App_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider,
      Provider<Proteus> proteusProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.serviceAidlConnectionHolderProvider = serviceAidlConnectionHolderProvider;
    this.proteusProvider = proteusProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ServiceAidlConnectionHolder> serviceAidlConnectionHolderProvider,
      Provider<Proteus> proteusProvider) {
    return new App_MembersInjector(androidInjectorProvider, serviceAidlConnectionHolderProvider, proteusProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each provider is asked once per injection. Whether it returns a fresh or shared object
    // depends on how that binding is scoped, not on this class.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectServiceAidlConnectionHolder(instance, serviceAidlConnectionHolderProvider.get());
    injectProteus(instance, proteusProvider.get());
  }

  public static void injectServiceAidlConnectionHolder(App instance,
      ServiceAidlConnectionHolder serviceAidlConnectionHolder) {
    // These are plain field writes, so the fields on App must stay non-private and reachable from
    // this package.
    instance.serviceAidlConnectionHolder = serviceAidlConnectionHolder;
  }

  public static void injectProteus(App instance, Proteus proteus) {
    instance.proteus = proteus;
  }
}
