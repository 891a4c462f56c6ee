/*
 * Builds the ScalesRebootManager from a Context and an IScalesRebootSettingsManager, which get()
 * fetches in that order and passes to the module's provideScalesRebootManager. The constructor and
 * create only keep the providers, so the settings manager is not obtained until get() runs.
 */
package ru.obmenia.scales.service.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.ScalesRebootManager;
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager;

@SuppressWarnings("nullness")
public final class AppModule_ProvideScalesRebootManagerFactory implements Factory<ScalesRebootManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IScalesRebootSettingsManager> settingsProvider;

  public AppModule_ProvideScalesRebootManagerFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<IScalesRebootSettingsManager> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ScalesRebootManager get() {
    // Both providers are called again on every get(), so each call may build a new manager unless
    // something outside this class wraps the factory.
    return provideScalesRebootManager(module, contextProvider.get(), settingsProvider.get());
  }

  public static AppModule_ProvideScalesRebootManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<IScalesRebootSettingsManager> settingsProvider) {
    return new AppModule_ProvideScalesRebootManagerFactory(module, contextProvider, settingsProvider);
  }

  public static ScalesRebootManager provideScalesRebootManager(AppModule instance, Context context,
      IScalesRebootSettingsManager settingsManager) {
    // If the module returns null, this throws a NullPointerException, keeping null out of any
    // field that takes a ScalesRebootManager.
    return Preconditions.checkNotNullFromProvides(instance.provideScalesRebootManager(context, settingsManager));
  }
}
