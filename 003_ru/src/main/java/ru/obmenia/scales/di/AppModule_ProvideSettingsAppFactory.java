/*
 * Exposes the AppScenarioInfo returned by the argument-free AppModule.provideSettingsApp. The
 * method name differs from the type it returns, so search for provideSettingsApp when changing how
 * this info is built.
 */
package ru.obmenia.scales.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.common.AppScenarioInfo;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AppModule_ProvideSettingsAppFactory implements Factory<AppScenarioInfo> {
  private final AppModule module;

  public AppModule_ProvideSettingsAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppScenarioInfo get() {
    return provideSettingsApp(module);
  }

  public static AppModule_ProvideSettingsAppFactory create(AppModule module) {
    return new AppModule_ProvideSettingsAppFactory(module);
  }

  public static AppScenarioInfo provideSettingsApp(AppModule instance) {
    // A null result throws NullPointerException from Dagger's check.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsApp());
  }
}
