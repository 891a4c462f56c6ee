package ru.obmenia.scales.service.external.handlers;

import android.content.Context;
import com.google.gson.Gson;
import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAppDroidVnc_Factory implements Factory<ExternalAppDroidVnc> {
  private final Provider<ExternalAidlAppsHolder> externalAidlAppsHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public ExternalAppDroidVnc_Factory(Provider<ExternalAidlAppsHolder> externalAidlAppsHolderProvider,
      Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.externalAidlAppsHolderProvider = externalAidlAppsHolderProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExternalAppDroidVnc get() {
    return newInstance(externalAidlAppsHolderProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static ExternalAppDroidVnc_Factory create(
      Provider<ExternalAidlAppsHolder> externalAidlAppsHolderProvider, Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {
    return new ExternalAppDroidVnc_Factory(externalAidlAppsHolderProvider, gsonProvider, contextProvider);
  }

  public static ExternalAppDroidVnc newInstance(ExternalAidlAppsHolder externalAidlAppsHolder,
      Gson gson, Context context) {
    return new ExternalAppDroidVnc(externalAidlAppsHolder, gson, context);
  }
}
