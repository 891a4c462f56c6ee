/*
 * Supplies Pos2MainCommandHandler by giving a Pos2CommandHandlersHolder to
 * ObmeniaScalesProtocolModule.providePos2MainHandler. This follows the same pattern as the MSP
 * main handler factory but uses the Pos2 holder type. The module is fixed at construction, and the
 * holder is fetched from its provider on every request.
 */
package ru.obmenia.scales.service.di.protocol.msp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder;
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler;

public final class ObmeniaScalesProtocolModule_ProvidePos2MainHandlerFactory implements Factory<Pos2MainCommandHandler> {
  private final ObmeniaScalesProtocolModule module;

  private final Provider<Pos2CommandHandlersHolder> handlersHolderProvider;

  public ObmeniaScalesProtocolModule_ProvidePos2MainHandlerFactory(ObmeniaScalesProtocolModule module,
      Provider<Pos2CommandHandlersHolder> handlersHolderProvider) {
    this.module = module;
    this.handlersHolderProvider = handlersHolderProvider;
  }

  @Override
  public Pos2MainCommandHandler get() {
    // Each call resolves the holder and delegates again, so repeated injections may receive
    // distinct handlers unless scoped elsewhere.
    return providePos2MainHandler(module, handlersHolderProvider.get());
  }

  public static ObmeniaScalesProtocolModule_ProvidePos2MainHandlerFactory create(
      ObmeniaScalesProtocolModule module,
      Provider<Pos2CommandHandlersHolder> handlersHolderProvider) {
    return new ObmeniaScalesProtocolModule_ProvidePos2MainHandlerFactory(module, handlersHolderProvider);
  }

  public static Pos2MainCommandHandler providePos2MainHandler(ObmeniaScalesProtocolModule instance,
      Pos2CommandHandlersHolder handlersHolder) {
    // A null handler from the module is turned into a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providePos2MainHandler(handlersHolder));
  }
}
