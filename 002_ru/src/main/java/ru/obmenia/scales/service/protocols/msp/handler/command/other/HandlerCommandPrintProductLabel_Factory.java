/*
 * Builds HandlerCommandPrintProductLabel instances for Dagger from twelve javax.inject.Provider
 * sources. The constructor and create only store the providers. Each get() call resolves every
 * provider in declaration order and hands the results to newInstance, which calls the handler's
 * constructor. No instance is cached here, so every get() yields a new handler; whether the
 * dependencies themselves are shared depends on what each provider returns. newInstance can also
 * be called on its own when the caller already holds the dependencies.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.base.IWeighingMode;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ICategoryRepository;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.repository.base.IProductRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPrintProductLabel_Factory implements Factory<HandlerCommandPrintProductLabel> {
  /**
   * Providers are kept unresolved so that no dependency is obtained until get() runs; each field
   * is final and set once by the constructor.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<ScaleMessagesHolder> messagesProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<IProductRepository> productRepositoryProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<ICategoryRepository> categoryRepositoryProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  private final Provider<IWeighingMode> weighingModeProvider;

  private final Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider;

  /**
   * Stores each provider as given with no null check, so a null provider only surfaces as a
   * NullPointerException on the first get().
   */
  public HandlerCommandPrintProductLabel_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<ScaleMessagesHolder> messagesProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<IWeighingMode> weighingModeProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.messagesProvider = messagesProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
    this.weighingModeProvider = weighingModeProvider;
    this.labelTextSettingsManagerProvider = labelTextSettingsManagerProvider;
  }

  @Override
  public HandlerCommandPrintProductLabel get() {
    // Calls get() on all twelve providers left to right before the handler exists, so a failure in
    // any provider aborts the build and no partly wired handler is returned. The argument order
    // mirrors the newInstance parameter list.
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), printerHolderProvider.get(), scalesHolderProvider.get(), messagesProvider.get(), passwordManagerProvider.get(), productRepositoryProvider.get(), logScalesRepositoryProvider.get(), categoryRepositoryProvider.get(), printerSettingsManagerProvider.get(), weighingModeProvider.get(), labelTextSettingsManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same twelve providers in the same
   * order and returning a new factory each time.
   */
  public static HandlerCommandPrintProductLabel_Factory create(
      Provider<Context> appContextProvider, Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<ScaleMessagesHolder> messagesProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<IProductRepository> productRepositoryProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<ICategoryRepository> categoryRepositoryProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider,
      Provider<IWeighingMode> weighingModeProvider,
      Provider<ILabelTextSettingsManager> labelTextSettingsManagerProvider) {
    return new HandlerCommandPrintProductLabel_Factory(appContextProvider, settingsManagerProvider, printerHolderProvider, scalesHolderProvider, messagesProvider, passwordManagerProvider, productRepositoryProvider, logScalesRepositoryProvider, categoryRepositoryProvider, printerSettingsManagerProvider, weighingModeProvider, labelTextSettingsManagerProvider);
  }

  /**
   * Constructs the handler directly from resolved dependencies; because every parameter has a
   * distinct type, passing them in the wrong order fails to compile rather than miswiring the
   * handler.
   */
  public static HandlerCommandPrintProductLabel newInstance(Context appContext,
      ISettingsManager settingsManager, IPrinterHolder printerHolder, IScalesHolder scalesHolder,
      ScaleMessagesHolder messages, MSPPasswordManagerImpl passwordManager,
      IProductRepository productRepository, ILogScalesRepository logScalesRepository,
      ICategoryRepository categoryRepository, IPrinterSettingsManager printerSettingsManager,
      IWeighingMode weighingMode, ILabelTextSettingsManager labelTextSettingsManager) {
    // Arguments go to the HandlerCommandPrintProductLabel constructor in this exact order, so
    // adding or reordering a constructor parameter means changing this call, get(), create and the
    // fields together.
    return new HandlerCommandPrintProductLabel(appContext, settingsManager, printerHolder, scalesHolder, messages, passwordManager, productRepository, logScalesRepository, categoryRepository, printerSettingsManager, weighingMode, labelTextSettingsManager);
  }
}
