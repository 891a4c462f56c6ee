/*
 * Builds a ScalesRebootManager from a Context and an IScalesRebootSettingsManager. Both providers
 * are resolved on each get() and passed to newInstance, the single place the constructor is
 * called.
 */
package ru.obmenia.scales.service.main;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager;

public final class ScalesRebootManager_Factory implements Factory<ScalesRebootManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IScalesRebootSettingsManager> settingsProvider;

  public ScalesRebootManager_Factory(Provider<Context> contextProvider,
      Provider<IScalesRebootSettingsManager> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ScalesRebootManager get() {
    // No caching is done. Two get() calls give two separate managers, each built from whatever the
    // providers return at that moment.
    return newInstance(contextProvider.get(), settingsProvider.get());
  }

  public static ScalesRebootManager_Factory create(Provider<Context> contextProvider,
      Provider<IScalesRebootSettingsManager> settingsProvider) {
    return new ScalesRebootManager_Factory(contextProvider, settingsProvider);
  }

  /**
   * This is a static entry point for callers that already hold a Context and a settings object and
   * need no providers.
   */
  public static ScalesRebootManager newInstance(Context context,
      IScalesRebootSettingsManager settings) {
    return new ScalesRebootManager(context, settings);
  }
}
