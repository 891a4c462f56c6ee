/*
 * Builds ScalesHolderImpl objects from four inputs: an application Context, a CoroutineScope and
 * two settings managers. get() pulls a value from every provider and passes them to newInstance,
 * the only place the constructor is called. create() only stores the providers. Nothing is cached
 * here, so each get() call produces a separate holder.
 */
package ru.obmenia.scales.service.hardware.scales;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class ScalesHolderImpl_Factory implements Factory<ScalesHolderImpl> {
  /**
   * The providers are stored rather than their values, so each dependency is resolved only when
   * get() runs, and again on every call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  public ScalesHolderImpl_Factory(Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.scopeProvider = scopeProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
  }

  @Override
  public ScalesHolderImpl get() {
    // Each provider is asked once per call, in constructor argument order. If any provider throws,
    // no holder is built and the later providers are not asked.
    return newInstance(appContextProvider.get(), scopeProvider.get(), scalesSettingsManagerProvider.get(), commonSettingsManagerProvider.get());
  }

  public static ScalesHolderImpl_Factory create(Provider<Context> appContextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider) {
    return new ScalesHolderImpl_Factory(appContextProvider, scopeProvider, scalesSettingsManagerProvider, commonSettingsManagerProvider);
  }

  /**
   * This is static so a caller that already has resolved values can build the holder without any
   * Provider objects.
   */
  public static ScalesHolderImpl newInstance(Context appContext, CoroutineScope scope,
      IScalesSettingsManager scalesSettingsManager, ISettingsManager commonSettingsManager) {
    return new ScalesHolderImpl(appContext, scope, scalesSettingsManager, commonSettingsManager);
  }
}
