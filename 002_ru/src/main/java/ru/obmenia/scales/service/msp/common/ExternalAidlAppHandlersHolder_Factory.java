/*
 * Supplies ExternalAidlAppHandlersHolder instances by reading the creators map from its provider
 * on each get() and passing it to the holder's constructor. create() wraps a map provider in a new
 * factory. newInstance() builds a holder straight from a map that is already resolved.
 */
package ru.obmenia.scales.service.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.IExternalApp;

public final class ExternalAidlAppHandlersHolder_Factory implements Factory<ExternalAidlAppHandlersHolder> {
  private final Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider;

  public ExternalAidlAppHandlersHolder_Factory(
      Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ExternalAidlAppHandlersHolder get() {
    // The map is fetched again on every call and is not kept by the factory.
    return newInstance(creatorsProvider.get());
  }

  public static ExternalAidlAppHandlersHolder_Factory create(
      Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider) {
    return new ExternalAidlAppHandlersHolder_Factory(creatorsProvider);
  }

  public static ExternalAidlAppHandlersHolder newInstance(
      Map<Class<? extends IExternalApp>, Provider<IExternalApp>> creators) {
    return new ExternalAidlAppHandlersHolder(creators);
  }
}
