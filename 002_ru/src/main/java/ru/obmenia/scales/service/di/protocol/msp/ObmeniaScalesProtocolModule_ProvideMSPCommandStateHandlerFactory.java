/*
 * Supplies the MSP CommandStateHandler by giving a Context from the graph to
 * ObmeniaScalesProtocolModule.provideMSPCommandStateHandler. The module object passed to the
 * constructor is reused for every call, while the context is resolved fresh each time.
 */
package ru.obmenia.scales.service.di.protocol.msp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.protocols.msp.CommandStateHandler;

public final class ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory implements Factory<CommandStateHandler> {
  private final ObmeniaScalesProtocolModule module;

  private final Provider<Context> contextProvider;

  public ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory(
      ObmeniaScalesProtocolModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommandStateHandler get() {
    // Every call delegates to the module again, so sharing one handler relies on scoping applied
    // outside this class.
    return provideMSPCommandStateHandler(module, contextProvider.get());
  }

  public static ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory create(
      ObmeniaScalesProtocolModule module, Provider<Context> contextProvider) {
    return new ObmeniaScalesProtocolModule_ProvideMSPCommandStateHandlerFactory(module, contextProvider);
  }

  public static CommandStateHandler provideMSPCommandStateHandler(
      ObmeniaScalesProtocolModule instance, Context context) {
    // A null result from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMSPCommandStateHandler(context));
  }
}
