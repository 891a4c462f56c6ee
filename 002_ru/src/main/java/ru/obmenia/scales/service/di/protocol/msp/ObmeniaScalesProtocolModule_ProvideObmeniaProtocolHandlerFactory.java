/*
 * Dagger factory that builds an ObmeniaProtocolHandler on request: get() asks its two providers
 * for an endpoint and a MainHandler, then passes both to the module's provider method through the
 * static helper, which rejects a null result.
 */
package ru.obmenia.scales.service.di.protocol.msp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.service.msp.MainHandler;
import ru.obmenia.scales.service.msp.ObmeniaProtocolHandler;
import ru.obmenia.scales.service.msp.base.IMSPEndPoint;

/**
 * Supplies ObmeniaProtocolHandler from an endpoint and MainHandler, so building it pulls in the
 * settings manager and the handler holder through those two bindings.
 */
public final class ObmeniaScalesProtocolModule_ProvideObmeniaProtocolHandlerFactory
        implements Factory<ObmeniaProtocolHandler> {
    /**
     * Module whose provideObmeniaProtocolHandler does the construction; this factory only supplies
     * its arguments.
     */
    private final ObmeniaScalesProtocolModule module;

    /**
     * Neither provider is called until get() runs, so dependencies are resolved when a handler is
     * requested, not when the factory is built.
     */
    private final Provider<IMSPEndPoint> endPointProvider;

    private final Provider<MainHandler> mainHandlerProvider;

    public ObmeniaScalesProtocolModule_ProvideObmeniaProtocolHandlerFactory(
            ObmeniaScalesProtocolModule module, Provider<IMSPEndPoint> endPointProvider,
            Provider<MainHandler> mainHandlerProvider) {
        this.module = module;
        this.endPointProvider = endPointProvider;
        this.mainHandlerProvider = mainHandlerProvider;
    }

    @Override
    public ObmeniaProtocolHandler get() {
        // Nothing is cached here, so every call queries both providers and invokes the module
        // again.
        return provideObmeniaProtocolHandler(module, endPointProvider.get(), mainHandlerProvider.get());
    }

    /**
     * Same as the constructor; the providers are stored without being called.
     */
    public static ObmeniaScalesProtocolModule_ProvideObmeniaProtocolHandlerFactory create(
            ObmeniaScalesProtocolModule module, Provider<IMSPEndPoint> endPointProvider,
            Provider<MainHandler> mainHandlerProvider) {
        return new ObmeniaScalesProtocolModule_ProvideObmeniaProtocolHandlerFactory(module, endPointProvider, mainHandlerProvider);
    }

    /**
     * Static, so code already holding an endpoint and MainHandler can build a handler without a
     * factory instance.
     */
    public static ObmeniaProtocolHandler provideObmeniaProtocolHandler(
            ObmeniaScalesProtocolModule instance, IMSPEndPoint endPoint,
            MainHandler mainHandler) {
        // A null handler from the module throws here, so callers always receive a non-null
        // ObmeniaProtocolHandler.
        return Preconditions.checkNotNull(instance.provideObmeniaProtocolHandler(endPoint, mainHandler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
