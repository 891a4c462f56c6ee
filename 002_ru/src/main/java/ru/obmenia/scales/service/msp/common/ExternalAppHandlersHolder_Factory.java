/*
 * Dagger factory for ExternalAppHandlersHolder. It keeps a provider of the class-to-provider map,
 * and on each get it fetches that map and hands it to the constructor through newInstance. The
 * static create and newInstance let wiring code either obtain a factory object or build a holder
 * directly.
 */
package ru.obmenia.scales.service.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.IExternalApp;

public final class ExternalAppHandlersHolder_Factory implements Factory<ExternalAppHandlersHolder> {
  private final Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider;

  public ExternalAppHandlersHolder_Factory(
      Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ExternalAppHandlersHolder get() {
    // Fetches the map anew and builds a new holder on every call.
    return newInstance(creatorsProvider.get());
  }

  public static ExternalAppHandlersHolder_Factory create(
      Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider) {
    return new ExternalAppHandlersHolder_Factory(creatorsProvider);
  }

  public static ExternalAppHandlersHolder newInstance(
      Map<Class<? extends IExternalApp>, Provider<IExternalApp>> creators) {
    return new ExternalAppHandlersHolder(creators);
  }
}
