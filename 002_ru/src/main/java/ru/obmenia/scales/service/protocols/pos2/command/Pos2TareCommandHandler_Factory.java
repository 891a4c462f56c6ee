/*
 * Dagger factory for Pos2TareCommandHandler. It holds a provider of IScalesHolder and, on every
 * get, fetches one from it and hands it to the handler's constructor, so each call yields a new
 * handler.
 */
package ru.obmenia.scales.service.protocols.pos2.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class Pos2TareCommandHandler_Factory implements Factory<Pos2TareCommandHandler> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  public Pos2TareCommandHandler_Factory(Provider<IScalesHolder> scalesHolderProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public Pos2TareCommandHandler get() {
    // The scales holder is resolved when get runs, not when the factory is created.
    return newInstance(scalesHolderProvider.get());
  }

  public static Pos2TareCommandHandler_Factory create(
      Provider<IScalesHolder> scalesHolderProvider) {
    return new Pos2TareCommandHandler_Factory(scalesHolderProvider);
  }

  public static Pos2TareCommandHandler newInstance(IScalesHolder scalesHolder) {
    return new Pos2TareCommandHandler(scalesHolder);
  }
}
