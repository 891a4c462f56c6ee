/*
 * Supplies ApiClients by calling ApiModule.provideApiClients; get, create and the static
 * provideApiClients all lead to that one module call and its null check.
 */
package ru.obmenia.scales.service.di.aidl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.aidl.ApiClients;

public final class ApiModule_ProvideApiClientsFactory implements Factory<ApiClients> {
  private final ApiModule module;

  public ApiModule_ProvideApiClientsFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiClients get() {
    return provideApiClients(module);
  }

  public static ApiModule_ProvideApiClientsFactory create(ApiModule module) {
    return new ApiModule_ProvideApiClientsFactory(module);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
   * the graph never injects a null ApiClients.
   */
  public static ApiClients provideApiClients(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiClients());
  }
}
