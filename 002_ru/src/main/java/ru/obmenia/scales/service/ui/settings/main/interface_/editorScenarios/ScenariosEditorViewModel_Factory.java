/*
 * Builds ScenariosEditorViewModel for Dagger from a Gson instance, a settings manager and a
 * Context. The constructor stores the three providers. get asks each one once and passes the
 * values to newInstance, which calls the view model constructor, so every call yields a new view
 * model.
 */
package ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class ScenariosEditorViewModel_Factory implements Factory<ScenariosEditorViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  public ScenariosEditorViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider) {
    this.gsonProvider = gsonProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenariosEditorViewModel get() {
    // Left-to-right evaluation queries Gson, then the settings manager, then the Context. The
    // order must match newInstance's parameters.
    return newInstance(gsonProvider.get(), settingsManagerProvider.get(), contextProvider.get());
  }

  public static ScenariosEditorViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<ISettingsManager> settingsManagerProvider, Provider<Context> contextProvider) {
    return new ScenariosEditorViewModel_Factory(gsonProvider, settingsManagerProvider, contextProvider);
  }

  public static ScenariosEditorViewModel newInstance(Gson gson,
      ISettingsManager settingsManager, Context context) {
    return new ScenariosEditorViewModel(gson, settingsManager, context);
  }
}
