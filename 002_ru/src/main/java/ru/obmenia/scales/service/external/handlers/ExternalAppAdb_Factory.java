/*
 * Builds ExternalAppAdb objects through Dagger's Factory interface. The three providers are stored
 * once. Each get() call then draws one value from each, in the order holder, Gson, context, and
 * hands them to the static newInstance, which passes them to the constructor in that same order.
 */
package ru.obmenia.scales.service.external.handlers;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.external.ExternalAidlAppsHolder;

public final class ExternalAppAdb_Factory implements Factory<ExternalAppAdb> {
    private final Provider<Context> contextProvider;
    private final Provider<ExternalAidlAppsHolder> externalAppsHolderProvider;
    private final Provider<Gson> gsonProvider;

    public ExternalAppAdb_Factory(Provider<ExternalAidlAppsHolder> externalAppsHolder, Provider<Gson> gson, Provider<Context> context) {
        this.externalAppsHolderProvider = externalAppsHolder;
        this.gsonProvider = gson;
        this.contextProvider = context;
    }

    @Override // javax.inject.Provider
    public ExternalAppAdb get() {
        // Nothing is cached here, so every call yields a new ExternalAppAdb. The providers' own
        // scoping decides whether its dependencies are shared between calls.
        return newInstance(this.externalAppsHolderProvider.get(), this.gsonProvider.get(), this.contextProvider.get());
    }

    public static ExternalAppAdb_Factory create(Provider<ExternalAidlAppsHolder> externalAppsHolder, Provider<Gson> gson, Provider<Context> context) {
        return new ExternalAppAdb_Factory(externalAppsHolder, gson, context);
    }

    public static ExternalAppAdb newInstance(ExternalAidlAppsHolder externalAppsHolder, Gson gson, Context context) {
        return new ExternalAppAdb(externalAppsHolder, gson, context);
    }
}
