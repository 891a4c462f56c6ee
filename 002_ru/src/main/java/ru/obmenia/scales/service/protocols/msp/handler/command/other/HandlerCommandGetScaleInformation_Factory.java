/*
 * Creates HandlerCommandGetScaleInformation handlers from a Gson instance and an
 * IScalesInformationRepository. Both providers are held as final fields and resolved only when
 * get() is called. Each call yields a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.repository.base.IScalesInformationRepository;

public final class HandlerCommandGetScaleInformation_Factory implements Factory<HandlerCommandGetScaleInformation> {
  private final Provider<Gson> gsonProvider;

  private final Provider<IScalesInformationRepository> scaleInformationProvider;

  public HandlerCommandGetScaleInformation_Factory(Provider<Gson> gsonProvider,
      Provider<IScalesInformationRepository> scaleInformationProvider) {
    this.gsonProvider = gsonProvider;
    this.scaleInformationProvider = scaleInformationProvider;
  }

  @Override
  public HandlerCommandGetScaleInformation get() {
    // Gson is resolved before the repository. If the Gson provider throws, the repository provider
    // is never queried.
    return newInstance(gsonProvider.get(), scaleInformationProvider.get());
  }

  public static HandlerCommandGetScaleInformation_Factory create(Provider<Gson> gsonProvider,
      Provider<IScalesInformationRepository> scaleInformationProvider) {
    return new HandlerCommandGetScaleInformation_Factory(gsonProvider, scaleInformationProvider);
  }

  /**
   * Direct construction for callers that already have both objects.
   */
  public static HandlerCommandGetScaleInformation newInstance(Gson gson,
      IScalesInformationRepository scaleInformation) {
    return new HandlerCommandGetScaleInformation(gson, scaleInformation);
  }
}
