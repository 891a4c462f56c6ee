/*
 * Supplies Pos2CommandHandlersHolder instances to Dagger. It keeps a provider of the
 * class-to-provider handler map and, on each get, pulls the map and passes it to the holder's
 * constructor.
 */
package ru.obmenia.scales.service.protocols.pos2;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler;

public final class Pos2CommandHandlersHolder_Factory implements Factory<Pos2CommandHandlersHolder> {
  private final Provider<Map<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>>> handlersProvider;

  public Pos2CommandHandlersHolder_Factory(
      Provider<Map<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public Pos2CommandHandlersHolder get() {
    // Every call builds a fresh holder, and that holder asks each handler provider for an
    // instance, so nothing is cached at this level.
    return newInstance(handlersProvider.get());
  }

  public static Pos2CommandHandlersHolder_Factory create(
      Provider<Map<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>>> handlersProvider) {
    return new Pos2CommandHandlersHolder_Factory(handlersProvider);
  }

  /**
   * Can be used without a factory instance. The handler providers in the map are invoked inside
   * the holder constructor, not here.
   */
  public static Pos2CommandHandlersHolder newInstance(
      Map<Class<? extends Pos2BaseCommandHandler>, Provider<Pos2BaseCommandHandler>> commandHandlers) {
    return new Pos2CommandHandlersHolder(commandHandlers);
  }
}
