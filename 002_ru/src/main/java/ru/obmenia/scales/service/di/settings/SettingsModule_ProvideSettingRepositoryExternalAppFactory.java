/*
 * Produces the SettingRepositoryExternalApp binding from an Android Context and an
 * ExternalAppHandlersHolder. get resolves both providers, context first, and passes them in that
 * order to the module's provideSettingRepositoryExternalApp through the static helper. That helper
 * also serves callers that already hold both values.
 */
package ru.obmenia.scales.service.di.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp;
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder;

public final class SettingsModule_ProvideSettingRepositoryExternalAppFactory implements Factory<SettingRepositoryExternalApp> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  /**
   * Like contextProvider, this is read only inside get, so neither dependency is touched until a
   * SettingRepositoryExternalApp is actually requested.
   */
  private final Provider<ExternalAppHandlersHolder> handlersHolderProvider;

  public SettingsModule_ProvideSettingRepositoryExternalAppFactory(SettingsModule module,
      Provider<Context> contextProvider, Provider<ExternalAppHandlersHolder> handlersHolderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlersHolderProvider = handlersHolderProvider;
  }

  @Override
  public SettingRepositoryExternalApp get() {
    return provideSettingRepositoryExternalApp(module, contextProvider.get(), handlersHolderProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositoryExternalAppFactory create(
      SettingsModule module, Provider<Context> contextProvider,
      Provider<ExternalAppHandlersHolder> handlersHolderProvider) {
    return new SettingsModule_ProvideSettingRepositoryExternalAppFactory(module, contextProvider, handlersHolderProvider);
  }

  public static SettingRepositoryExternalApp provideSettingRepositoryExternalApp(
      SettingsModule instance, Context context, ExternalAppHandlersHolder handlersHolder) {
    // A null return from the module raises a NullPointerException here rather than reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositoryExternalApp(context, handlersHolder));
  }
}
