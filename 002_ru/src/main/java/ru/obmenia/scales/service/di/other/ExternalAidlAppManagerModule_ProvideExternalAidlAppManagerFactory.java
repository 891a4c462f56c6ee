/*
 * Creates the ExternalAppManager through
 * ExternalAidlAppManagerModule.provideExternalAidlAppManager, giving it Gson and the
 * ExternalAppHandlersHolder taken from providers. The type handed out is ExternalAppManager, which
 * is what the module method declares. get() resolves both providers on every call and caches
 * nothing, so any sharing of the manager depends on the module method.
 */
package ru.obmenia.scales.service.di.other;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAppManager;
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder;

public final class ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory implements Factory<ExternalAppManager> {
  private final ExternalAidlAppManagerModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the handlers holder passed to the manager. It is resolved on every get().
   */
  private final Provider<ExternalAppHandlersHolder> externalAppHandlersHolderProvider;

  public ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory(
      ExternalAidlAppManagerModule module, Provider<Gson> gsonProvider,
      Provider<ExternalAppHandlersHolder> externalAppHandlersHolderProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.externalAppHandlersHolderProvider = externalAppHandlersHolderProvider;
  }

  @Override
  public ExternalAppManager get() {
    // Gson is requested before the handlers holder, and no value is reused between calls.
    return provideExternalAidlAppManager(module, gsonProvider.get(), externalAppHandlersHolderProvider.get());
  }

  public static ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory create(
      ExternalAidlAppManagerModule module, Provider<Gson> gsonProvider,
      Provider<ExternalAppHandlersHolder> externalAppHandlersHolderProvider) {
    return new ExternalAidlAppManagerModule_ProvideExternalAidlAppManagerFactory(module, gsonProvider, externalAppHandlersHolderProvider);
  }

  public static ExternalAppManager provideExternalAidlAppManager(
      ExternalAidlAppManagerModule instance, Gson gson,
      ExternalAppHandlersHolder externalAppHandlersHolder) {
    // Rejects a null manager with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAidlAppManager(gson, externalAppHandlersHolder));
  }
}
