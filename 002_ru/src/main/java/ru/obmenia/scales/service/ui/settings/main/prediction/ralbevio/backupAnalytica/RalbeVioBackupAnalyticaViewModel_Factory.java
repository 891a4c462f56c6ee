package ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.gson.Gson;

public final class RalbeVioBackupAnalyticaViewModel_Factory implements Factory<RalbeVioBackupAnalyticaViewModel> {
  private final Provider<Gson> gsonProvider;

  public RalbeVioBackupAnalyticaViewModel_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RalbeVioBackupAnalyticaViewModel get() {
    return newInstance(gsonProvider.get());
  }

  public static RalbeVioBackupAnalyticaViewModel_Factory create(Provider<Gson> gsonProvider) {
    return new RalbeVioBackupAnalyticaViewModel_Factory(gsonProvider);
  }

  public static RalbeVioBackupAnalyticaViewModel newInstance(Gson gson) {
    return new RalbeVioBackupAnalyticaViewModel(gson);
  }
}
