/*
 * Provides HandlerCommandGetWeight instances whose only dependency is a scales holder. The holder
 * is resolved from the stored provider each time get() builds a new handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class HandlerCommandGetWeight_Factory implements Factory<HandlerCommandGetWeight> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  public HandlerCommandGetWeight_Factory(Provider<IScalesHolder> scalesHolderProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public HandlerCommandGetWeight get() {
    return newInstance(scalesHolderProvider.get());
  }

  /**
   * Static counterpart to the constructor. It does not call the provider, so resolution is still
   * deferred to get().
   */
  public static HandlerCommandGetWeight_Factory create(Provider<IScalesHolder> scalesHolderProvider) {
    return new HandlerCommandGetWeight_Factory(scalesHolderProvider);
  }

  public static HandlerCommandGetWeight newInstance(IScalesHolder scalesHolder) {
    return new HandlerCommandGetWeight(scalesHolder);
  }
}
