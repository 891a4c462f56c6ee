/*
 * Supplies MSPMainCommandHandler by passing the MSP command handlers holder to
 * ObmeniaScalesProtocolModule.provideMainHandler. The holder is looked up through its provider
 * each time a handler is requested. The module decides how that holder is wired into the main
 * handler.
 */
package ru.obmenia.scales.service.di.protocol.msp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler;
import ru.obmenia.scales.service.protocols.msp.common.MspCommandHandlersHolder;

public final class ObmeniaScalesProtocolModule_ProvideMainHandlerFactory implements Factory<MSPMainCommandHandler> {
  private final ObmeniaScalesProtocolModule module;

  /**
   * Resolved on each get call, so the handler receives whatever holder instance that provider
   * yields then.
   */
  private final Provider<MspCommandHandlersHolder> mspHandlersHolderProvider;

  public ObmeniaScalesProtocolModule_ProvideMainHandlerFactory(ObmeniaScalesProtocolModule module,
      Provider<MspCommandHandlersHolder> mspHandlersHolderProvider) {
    this.module = module;
    this.mspHandlersHolderProvider = mspHandlersHolderProvider;
  }

  @Override
  public MSPMainCommandHandler get() {
    // No caching: each call builds or fetches a main handler through the module.
    return provideMainHandler(module, mspHandlersHolderProvider.get());
  }

  public static ObmeniaScalesProtocolModule_ProvideMainHandlerFactory create(
      ObmeniaScalesProtocolModule module,
      Provider<MspCommandHandlersHolder> mspHandlersHolderProvider) {
    return new ObmeniaScalesProtocolModule_ProvideMainHandlerFactory(module, mspHandlersHolderProvider);
  }

  public static MSPMainCommandHandler provideMainHandler(ObmeniaScalesProtocolModule instance,
      MspCommandHandlersHolder mspHandlersHolder) {
    // Throws NullPointerException if the module returns null, keeping a null main handler out of
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideMainHandler(mspHandlersHolder));
  }
}
