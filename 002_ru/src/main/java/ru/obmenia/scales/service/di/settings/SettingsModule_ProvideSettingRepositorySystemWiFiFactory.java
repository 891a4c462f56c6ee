/*
 * Supplies SettingRepositorySystemWiFi from a Gson and a Context, resolved in that order on every
 * get and passed to SettingsModule.provideSettingRepositorySystemWiFi. Construction only stores
 * the module and providers, and the module method runs once per get call.
 */
package ru.obmenia.scales.service.di.settings;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.SettingRepositorySystemWiFi;

public final class SettingsModule_ProvideSettingRepositorySystemWiFiFactory implements Factory<SettingRepositorySystemWiFi> {
  private final SettingsModule module;

  /**
   * Kept as a provider so the Gson instance is fetched at each get rather than fixed when the
   * factory is built.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public SettingsModule_ProvideSettingRepositorySystemWiFiFactory(SettingsModule module,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingRepositorySystemWiFi get() {
    return provideSettingRepositorySystemWiFi(module, gsonProvider.get(), contextProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositorySystemWiFiFactory create(
      SettingsModule module, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    return new SettingsModule_ProvideSettingRepositorySystemWiFiFactory(module, gsonProvider, contextProvider);
  }

  public static SettingRepositorySystemWiFi provideSettingRepositorySystemWiFi(
      SettingsModule instance, Gson gson, Context context) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositorySystemWiFi(gson, context));
  }
}
