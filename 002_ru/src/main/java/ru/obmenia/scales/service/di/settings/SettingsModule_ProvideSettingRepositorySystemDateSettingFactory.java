/*
 * Supplies SettingRepositorySystemDateSetting built from a Context, an ISystemManager and a Gson.
 * get resolves the three providers in that order and forwards them through the static
 * provideSettingRepositorySystemDateSetting. That helper calls the matching SettingsModule method
 * and null-checks its result. The constructor and create only store the module and providers, so
 * nothing is resolved until get runs.
 */
package ru.obmenia.scales.service.di.settings;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.base.ISystemManager;
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDateSetting;

public final class SettingsModule_ProvideSettingRepositorySystemDateSettingFactory implements Factory<SettingRepositorySystemDateSetting> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  /**
   * The ISystemManager is taken as an interface, so the repository receives whatever
   * implementation the graph binds to it.
   */
  private final Provider<ISystemManager> systemManagerProvider;

  private final Provider<Gson> gsonProvider;

  public SettingsModule_ProvideSettingRepositorySystemDateSettingFactory(SettingsModule module,
      Provider<Context> contextProvider, Provider<ISystemManager> systemManagerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.systemManagerProvider = systemManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingRepositorySystemDateSetting get() {
    return provideSettingRepositorySystemDateSetting(module, contextProvider.get(), systemManagerProvider.get(), gsonProvider.get());
  }

  public static SettingsModule_ProvideSettingRepositorySystemDateSettingFactory create(
      SettingsModule module, Provider<Context> contextProvider,
      Provider<ISystemManager> systemManagerProvider, Provider<Gson> gsonProvider) {
    return new SettingsModule_ProvideSettingRepositorySystemDateSettingFactory(module, contextProvider, systemManagerProvider, gsonProvider);
  }

  public static SettingRepositorySystemDateSetting provideSettingRepositorySystemDateSetting(
      SettingsModule instance, Context context, ISystemManager systemManager, Gson gson) {
    // If the module method returns null, a NullPointerException is thrown here before any consumer
    // sees the value.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingRepositorySystemDateSetting(context, systemManager, gson));
  }
}
