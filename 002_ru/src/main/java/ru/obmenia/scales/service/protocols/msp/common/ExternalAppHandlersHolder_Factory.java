/*
 * Builds ExternalAppHandlersHolder objects for Dagger from a provider of the class-to-provider
 * map. get resolves the map on each call and passes it to newInstance, which calls the holder's
 * constructor. create and the constructor only keep the map provider, so the map is not assembled
 * until get runs.
 */
package ru.obmenia.scales.service.protocols.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.IExternalApp;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExternalAppHandlersHolder_Factory implements Factory<ExternalAppHandlersHolder> {
  private final Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider;

  public ExternalAppHandlersHolder_Factory(
      Provider<Map<Class<? extends IExternalApp>, Provider<IExternalApp>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ExternalAppHandlersHolder get() {
    // Each call constructs a new holder around whatever map the provider returns. Keeping one
    // shared holder is left to the surrounding Dagger component.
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
