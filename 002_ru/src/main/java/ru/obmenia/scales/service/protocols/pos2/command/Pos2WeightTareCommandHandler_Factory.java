/*
 * Dagger factory for Pos2WeightTareCommandHandler. It keeps only an IScalesHolder provider; get
 * resolves it and passes the holder to a newly built handler, and newInstance does the same from
 * an already resolved holder.
 */
package ru.obmenia.scales.service.protocols.pos2.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class Pos2WeightTareCommandHandler_Factory implements Factory<Pos2WeightTareCommandHandler> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  public Pos2WeightTareCommandHandler_Factory(Provider<IScalesHolder> scalesHolderProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public Pos2WeightTareCommandHandler get() {
    // The provider is called once per get, and a new handler is returned each time.
    return newInstance(scalesHolderProvider.get());
  }

  public static Pos2WeightTareCommandHandler_Factory create(
      Provider<IScalesHolder> scalesHolderProvider) {
    return new Pos2WeightTareCommandHandler_Factory(scalesHolderProvider);
  }

  public static Pos2WeightTareCommandHandler newInstance(IScalesHolder scalesHolder) {
    return new Pos2WeightTareCommandHandler(scalesHolder);
  }
}
