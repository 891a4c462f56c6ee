/*
 * Builds a ScenarioProtection from four dependencies (a settings manager, the concrete
 * ScaleInformationRepository, an Android Context and a Gson instance) through
 * RepositoryModule.provideScenarioProtection. The providers are only stored at construction. get()
 * resolves all four and passes them to the module. The static provideScenarioProtection lets a
 * caller that already holds the four objects skip the providers entirely.
 */
package ru.obmenia.scales.service.di.database;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;
import ru.obmenia.scales.service.security.protection.ScenarioProtection;

/**
 * Every field is final and set once in the constructor, so one factory always draws on the same
 * module and the same four providers.
 */
public final class RepositoryModule_ProvideScenarioProtectionFactory implements Factory<ScenarioProtection> {
  private final RepositoryModule module;

  private final Provider<ISettingsManager> settingsManagerProvider;

  /**
   * This provider yields the concrete ScaleInformationRepository, not the
   * IScalesInformationRepository interface, so the module receives the implementation type
   * directly.
   */
  private final Provider<ScaleInformationRepository> scalesInformationRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideScenarioProtectionFactory(RepositoryModule module,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ScaleInformationRepository> scalesInformationRepositoryProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.settingsManagerProvider = settingsManagerProvider;
    this.scalesInformationRepositoryProvider = scalesInformationRepositoryProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScenarioProtection get() {
    // Java evaluates these arguments left to right: settings manager, then repository, then
    // context, then Gson. If one provider throws, the later ones are not called and the module
    // method never runs. Nothing is cached, so each call resolves all four again.
    return provideScenarioProtection(module, settingsManagerProvider.get(), scalesInformationRepositoryProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static RepositoryModule_ProvideScenarioProtectionFactory create(RepositoryModule module,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ScaleInformationRepository> scalesInformationRepositoryProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideScenarioProtectionFactory(module, settingsManagerProvider, scalesInformationRepositoryProvider, contextProvider, gsonProvider);
  }

  public static ScenarioProtection provideScenarioProtection(RepositoryModule instance,
      ISettingsManager settingsManager, ScaleInformationRepository scalesInformationRepository,
      Context context, Gson gson) {
    // A null ScenarioProtection from the module causes a NullPointerException here, not later at
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideScenarioProtection(settingsManager, scalesInformationRepository, context, gson));
  }
}
