/*
 * Builds MspCommandHandlersHolder objects for Dagger from a provider of the
 * command-class-to-provider map. get resolves the map and passes it to newInstance, which calls
 * the holder's constructor. That constructor immediately instantiates every command, so each get
 * call builds a full new set of command handlers.
 */
package ru.obmenia.scales.service.protocols.msp.common;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MspCommandHandlersHolder_Factory implements Factory<MspCommandHandlersHolder> {
  // The field is named handlersProvider, but it supplies the map of command providers that the
  // holder's constructor expects.
  private final Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> handlersProvider;

  public MspCommandHandlersHolder_Factory(
      Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> handlersProvider) {
    this.handlersProvider = handlersProvider;
  }

  @Override
  public MspCommandHandlersHolder get() {
    // Every call resolves the map and constructs a new holder, which in turn resolves each command
    // provider once more.
    return newInstance(handlersProvider.get());
  }

  public static MspCommandHandlersHolder_Factory create(
      Provider<Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>>> handlersProvider) {
    return new MspCommandHandlersHolder_Factory(handlersProvider);
  }

  public static MspCommandHandlersHolder newInstance(
      Map<Class<? extends ObmeniaScalesProtocolHandlerCommand>, Provider<ObmeniaScalesProtocolHandlerCommand>> commandProviders) {
    return new MspCommandHandlersHolder(commandProviders);
  }
}
