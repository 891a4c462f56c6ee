/*
 * Builds VisionAIBackupAnalyticaViewModel instances for Dagger: get() asks the stored provider for
 * a Gson on every call and passes it to newInstance, so each get() returns a new view model, while
 * create() only wraps the provider.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisionAIBackupAnalyticaViewModel_Factory implements Factory<VisionAIBackupAnalyticaViewModel> {
  private final Provider<Gson> gsonProvider;

  public VisionAIBackupAnalyticaViewModel_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VisionAIBackupAnalyticaViewModel get() {
    // The provider decides whether each view model gets a shared or a fresh Gson.
    return newInstance(gsonProvider.get());
  }

  public static VisionAIBackupAnalyticaViewModel_Factory create(Provider<Gson> gsonProvider) {
    return new VisionAIBackupAnalyticaViewModel_Factory(gsonProvider);
  }

  public static VisionAIBackupAnalyticaViewModel newInstance(Gson gson) {
    return new VisionAIBackupAnalyticaViewModel(gson);
  }
}
