/*
 * Dagger factory for Pos2WeightCommandHandler. It stores an IScalesHolder provider, and each get
 * resolves that provider and constructs a new handler around the result.
 */
package ru.obmenia.scales.service.protocols.pos2.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;

public final class Pos2WeightCommandHandler_Factory implements Factory<Pos2WeightCommandHandler> {
  private final Provider<IScalesHolder> scalesHolderProvider;

  public Pos2WeightCommandHandler_Factory(Provider<IScalesHolder> scalesHolderProvider) {
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public Pos2WeightCommandHandler get() {
    // Resolving happens on every call, so two calls may give handlers sharing one scales holder or
    // not, depending on how that binding is scoped.
    return newInstance(scalesHolderProvider.get());
  }

  public static Pos2WeightCommandHandler_Factory create(
      Provider<IScalesHolder> scalesHolderProvider) {
    return new Pos2WeightCommandHandler_Factory(scalesHolderProvider);
  }

  public static Pos2WeightCommandHandler newInstance(IScalesHolder scalesHolder) {
    return new Pos2WeightCommandHandler(scalesHolder);
  }
}
