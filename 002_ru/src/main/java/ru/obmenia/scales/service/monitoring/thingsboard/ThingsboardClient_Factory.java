/*
 * Builds ThingsboardClient instances from two providers, one for a settings manager and one for a
 * Context. The constructor or create only stores the providers; get resolves both and passes them
 * to newInstance, which runs the ThingsboardClient constructor.
 */
package ru.obmenia.scales.service.monitoring.thingsboard;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class ThingsboardClient_Factory implements Factory<ThingsboardClient> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  public ThingsboardClient_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ThingsboardClient get() {
    // Each call asks both providers and constructs a new client, so repeated get calls return
    // distinct objects unless a caller keeps one.
    return newInstance(settingsManagerProvider.get(), contextProvider.get());
  }

  public static ThingsboardClient_Factory create(
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider) {
    return new ThingsboardClient_Factory(settingsManagerProvider, contextProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a client without going through
   * providers.
   */
  public static ThingsboardClient newInstance(ISettingsManager settingsManager, Context context) {
    return new ThingsboardClient(settingsManager, context);
  }
}
