/*
 * Builds LightsHolderImpl objects for Dagger from three providers: a coroutine scope, an Android
 * Context and an ILightsSettingsManager. The constructor or create() only stores the providers,
 * and get() resolves them and forwards the values to newInstance(), which calls the
 * LightsHolderImpl constructor.
 */
package ru.obmenia.scales.service.hardware.lights.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager;

public final class LightsHolderImpl_Factory implements Factory<LightsHolderImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ILightsSettingsManager> settingsManagerProvider;

  public LightsHolderImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider, Provider<ILightsSettingsManager> settingsManagerProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public LightsHolderImpl get() {
    // Java evaluates the arguments left to right, so the scope, context and settings manager are
    // fetched in that order. If one provider throws, no holder is built, and the providers before
    // it have already been called.
    return newInstance(scopeProvider.get(), contextProvider.get(), settingsManagerProvider.get());
  }

  public static LightsHolderImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider, Provider<ILightsSettingsManager> settingsManagerProvider) {
    return new LightsHolderImpl_Factory(scopeProvider, contextProvider, settingsManagerProvider);
  }

  public static LightsHolderImpl newInstance(CoroutineScope scope, Context context,
      ILightsSettingsManager settingsManager) {
    return new LightsHolderImpl(scope, context, settingsManager);
  }
}
