/*
 * Builds HandlerCommandGetStateScales from five dependencies: general settings, scales settings, a
 * Context, a printer holder and a scales holder. The constructor or create() stores the five
 * providers unresolved. get() pulls one value from each, in declaration order, and constructs a
 * new handler through newInstance. Nothing is cached, so consecutive get() calls return distinct
 * handlers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;

public final class HandlerCommandGetStateScales_Factory implements Factory<HandlerCommandGetStateScales> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IScalesSettingsManager> scalesSettingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  /**
   * The parameter order here, in create() and in newInstance must stay identical to the handler
   * constructor's. All five types differ, so a swap fails to compile instead of silently wiring
   * the wrong dependency.
   */
  public HandlerCommandGetStateScales_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<Context> appContextProvider, Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.scalesSettingsManagerProvider = scalesSettingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
  }

  @Override
  public HandlerCommandGetStateScales get() {
    // Arguments are evaluated left to right. A provider that throws stops resolution of every
    // provider after it, and no handler is built.
    return newInstance(settingsManagerProvider.get(), scalesSettingsManagerProvider.get(), appContextProvider.get(), printerHolderProvider.get(), scalesHolderProvider.get());
  }

  public static HandlerCommandGetStateScales_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IScalesSettingsManager> scalesSettingsManagerProvider,
      Provider<Context> appContextProvider, Provider<IPrinterHolder> printerHolderProvider,
      Provider<IScalesHolder> scalesHolderProvider) {
    return new HandlerCommandGetStateScales_Factory(settingsManagerProvider, scalesSettingsManagerProvider, appContextProvider, printerHolderProvider, scalesHolderProvider);
  }

  /**
   * Direct construction without providers, for callers that already hold all five dependencies.
   */
  public static HandlerCommandGetStateScales newInstance(ISettingsManager settingsManager,
      IScalesSettingsManager scalesSettingsManager, Context appContext,
      IPrinterHolder printerHolder, IScalesHolder scalesHolder) {
    return new HandlerCommandGetStateScales(settingsManager, scalesSettingsManager, appContext, printerHolder, scalesHolder);
  }
}
