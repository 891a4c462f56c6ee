/*
 * Supplies SettingsRepositoryNetworkConnection from a Gson and a Context. get resolves the Gson
 * provider before the Context provider, matching the parameter order of the module's
 * provideSettingRepositoryNetworkConnection. It returns the module's result unchanged apart from
 * the null check.
 */
package ru.obmenia.scales.service.di.settings;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingsRepositoryNetworkConnection;

public final class SettingsModule_ProvideSettingRepositoryNetworkConnectionFactory implements Factory<SettingsRepositoryNetworkConnection> {
  private final SettingsModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideSettingRepositoryNetworkConnectionFactory(SettingsModule module,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsRepositoryNetworkConnection get() {
    // Each call resolves both providers again and calls the module again, so this factory alone
    // does not make the repository a single shared instance.
    return provideSettingRepositoryNetworkConnection(module, gsonProvider.get(), contextProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositoryNetworkConnectionFactory create(
      SettingsModule module, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    return new SettingsModule_ProvideSettingRepositoryNetworkConnectionFactory(module, gsonProvider, contextProvider);
  }

  public static SettingsRepositoryNetworkConnection provideSettingRepositoryNetworkConnection(
      SettingsModule instance, Gson gson, Context context) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at
    // creation time.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositoryNetworkConnection(gson, context));
  }
}
