/*
 * Builds SettingRepositorySystemDateSetting objects for Dagger from three providers: a Context, an
 * ISystemManager and a Gson. The constructor or create stores the providers. Each get call then
 * pulls one value from every provider and hands the values to newInstance, which calls the
 * repository's constructor.
 */
package ru.obmenia.scales.service.main.settings;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.base.ISystemManager;

public final class SettingRepositorySystemDateSetting_Factory implements Factory<SettingRepositorySystemDateSetting> {
  private final Provider<Context> contextProvider;

  private final Provider<ISystemManager> systemManagerProvider;

  private final Provider<Gson> gsonProvider;

  public SettingRepositorySystemDateSetting_Factory(Provider<Context> contextProvider,
      Provider<ISystemManager> systemManagerProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.systemManagerProvider = systemManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingRepositorySystemDateSetting get() {
    // Providers are queried left to right on every call, so one that throws stops construction
    // before the later ones are asked, and each call returns a new repository object.
    return newInstance(contextProvider.get(), systemManagerProvider.get(), gsonProvider.get());
  }

  public static SettingRepositorySystemDateSetting_Factory create(
      Provider<Context> contextProvider, Provider<ISystemManager> systemManagerProvider,
      Provider<Gson> gsonProvider) {
    return new SettingRepositorySystemDateSetting_Factory(contextProvider, systemManagerProvider, gsonProvider);
  }

  public static SettingRepositorySystemDateSetting newInstance(Context context,
      ISystemManager systemManager, Gson gson) {
    return new SettingRepositorySystemDateSetting(context, systemManager, gson);
  }
}
