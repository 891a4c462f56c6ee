/*
 * Dagger factory for MSPHandlersHolder. It holds a provider of the class-to-provider map of
 * protocol handlers, and static create and newInstance give wiring code a factory object or a
 * direct constructor call.
 */
package ru.obmenia.scales.service.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.msp.base.ObmeniaScalesProtocolHandlerCommand;

public final class MSPHandlersHolder_Factory implements Factory<MSPHandlersHolder> {
  private final Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> handlersProvider;

  public MSPHandlersHolder_Factory(
      Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public MSPHandlersHolder get() {
    // Every call builds a new holder, which in turn calls every handler provider again and
    // rebuilds the lookup table, since MSPHandlersHolder carries no singleton annotation here.
    return newInstance(handlersProvider.get());
  }

  public static MSPHandlersHolder_Factory create(
      Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> handlersProvider) {
    return new MSPHandlersHolder_Factory(handlersProvider);
  }

  public static MSPHandlersHolder newInstance(
      Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>> handlers) {
    return new MSPHandlersHolder(handlers);
  }
}
