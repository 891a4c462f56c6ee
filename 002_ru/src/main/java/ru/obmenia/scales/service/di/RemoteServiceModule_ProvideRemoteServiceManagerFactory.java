/*
 * Exposes a NativeServiceManager as the INativeServiceManager interface by resolving the
 * implementation provider and passing the instance to
 * RemoteServiceModule.provideRemoteServiceManager. get() runs this path on every call. The static
 * method's null check turns a null module result into a NullPointerException.
 */
package ru.obmenia.scales.service.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.nativeRemoteService.INativeServiceManager;
import ru.obmenia.scales.service.nativeRemoteService.NativeServiceManager;

public final class RemoteServiceModule_ProvideRemoteServiceManagerFactory implements Factory<INativeServiceManager> {
  private final RemoteServiceModule module;

  private final Provider<NativeServiceManager> implProvider;

  public RemoteServiceModule_ProvideRemoteServiceManagerFactory(RemoteServiceModule module,
      Provider<NativeServiceManager> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public INativeServiceManager get() {
    // The implementation is obtained from implProvider each time. The returned interface is
    // whatever the module maps that implementation to.
    return provideRemoteServiceManager(module, implProvider.get());
  }

  public static RemoteServiceModule_ProvideRemoteServiceManagerFactory create(
      RemoteServiceModule module, Provider<NativeServiceManager> implProvider) {
    return new RemoteServiceModule_ProvideRemoteServiceManagerFactory(module, implProvider);
  }

  public static INativeServiceManager provideRemoteServiceManager(RemoteServiceModule instance,
      NativeServiceManager impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteServiceManager(impl));
  }
}
