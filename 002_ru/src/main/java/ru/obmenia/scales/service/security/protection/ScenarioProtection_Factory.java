/*
 * Builds ScenarioProtection objects for Dagger from four dependencies: an ISettingsManager, a
 * ScaleInformationRepository, an Android Context and a Gson. create() captures the providers. Each
 * get() resolves all four in that order and passes them to newInstance, which invokes the
 * constructor directly. No result is cached, so every get() constructs a fresh ScenarioProtection
 * over whatever objects the providers return.
 */
package ru.obmenia.scales.service.security.protection;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.ScaleInformationRepository;

public final class ScenarioProtection_Factory implements Factory<ScenarioProtection> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<ScaleInformationRepository> scaleInformationRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ScenarioProtection_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.scaleInformationRepositoryProvider = scaleInformationRepositoryProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScenarioProtection get() {
    // If the repository provider throws, the Context and Gson providers are never called, because
    // arguments are evaluated left to right.
    return newInstance(settingsManagerProvider.get(), scaleInformationRepositoryProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static ScenarioProtection_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<ScaleInformationRepository> scaleInformationRepositoryProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new ScenarioProtection_Factory(settingsManagerProvider, scaleInformationRepositoryProvider, contextProvider, gsonProvider);
  }

  /**
   * Callers holding resolved dependencies can use this directly; its parameter order mirrors the
   * ScenarioProtection constructor.
   */
  public static ScenarioProtection newInstance(ISettingsManager settingsManager,
      ScaleInformationRepository scaleInformationRepository, Context context, Gson gson) {
    return new ScenarioProtection(settingsManager, scaleInformationRepository, context, gson);
  }
}
