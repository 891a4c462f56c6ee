/*
 * Fills the injected members of an ApplicationService: the constructor or create stores a provider
 * of the dispatching Android injector, and each injectMembers call takes an injector from it and
 * passes both to DaggerApplication's injection helper.
 */
package ru.obmenia.scales.service.app;

public final class ApplicationService_MembersInjector implements dagger.MembersInjector<ApplicationService> {
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<java.lang.Object>> androidInjectorProvider;

  public ApplicationService_MembersInjector(
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<java.lang.Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static dagger.MembersInjector<ApplicationService> create(
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<java.lang.Object>> androidInjectorProvider) {
    return new ApplicationService_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ApplicationService instance) {
    // The provider is asked again on every call, so its scoping decides whether injected instances
    // share one injector.
    dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
