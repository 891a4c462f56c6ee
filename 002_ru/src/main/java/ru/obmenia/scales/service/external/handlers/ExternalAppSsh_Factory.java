/*
 * Builds ExternalAppSsh objects through Dagger's Factory interface. The factory holds three
 * providers supplied once at construction. Each get() call resolves them in the order holder,
 * Gson, context and forwards the values to the static newInstance, which calls the ExternalAppSsh
 * constructor with those arguments in the same order.
 */
package ru.obmenia.scales.service.external.handlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;

public final class ExternalAppSsh_Factory implements Factory<ExternalAppSsh> {
    private final Provider<Context> contextProvider;
    private final Provider<ExternalAidlAppsHolder> externalAppsHolderProvider;
    private final Provider<Gson> gsonProvider;

    public ExternalAppSsh_Factory(Provider<ExternalAidlAppsHolder> externalAppsHolder, Provider<Gson> gson, Provider<Context> context) {
        this.externalAppsHolderProvider = externalAppsHolder;
        this.gsonProvider = gson;
        this.contextProvider = context;
    }

    @Override // javax.inject.Provider
    public ExternalAppSsh get() {
        // This factory caches nothing, so each call creates a new ExternalAppSsh. The providers
        // themselves determine whether the dependencies it receives are reused across calls.
        return newInstance(this.externalAppsHolderProvider.get(), this.gsonProvider.get(), this.contextProvider.get());
    }

    public static ExternalAppSsh_Factory create(Provider<ExternalAidlAppsHolder> externalAppsHolder, Provider<Gson> gson, Provider<Context> context) {
        return new ExternalAppSsh_Factory(externalAppsHolder, gson, context);
    }

    public static ExternalAppSsh newInstance(ExternalAidlAppsHolder externalAppsHolder, Gson gson, Context context) {
        return new ExternalAppSsh(externalAppsHolder, gson, context);
    }
}
