/*
 * Dagger factory for Pos2ZeroCommandHandler. Like its sibling handler factories, it wraps one
 * IScalesHolder provider and builds a new handler from it on every get.
 */
package ru.obmenia.scales.service.protocols.pos2.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class Pos2ZeroCommandHandler_Factory implements Factory<Pos2ZeroCommandHandler> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  public Pos2ZeroCommandHandler_Factory(Provider<IScalesHolder> scalesHolderProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public Pos2ZeroCommandHandler get() {
    return newInstance(scalesHolderProvider.get());
  }

  public static Pos2ZeroCommandHandler_Factory create(
      Provider<IScalesHolder> scalesHolderProvider) {
    // Only stores the provider and does not call it, so creating the factory does not touch the
    // scales holder.
    return new Pos2ZeroCommandHandler_Factory(scalesHolderProvider);
  }

  public static Pos2ZeroCommandHandler newInstance(IScalesHolder scalesHolder) {
    return new Pos2ZeroCommandHandler(scalesHolder);
  }
}
