/*
 * Assembles HandlerCommandTestPrint handlers from eight dependencies: application context,
 * settings manager, printer holder, scales holder, message holder, password manager, scale log
 * repository and printer settings manager. These are the print-label factory's dependencies
 * without the product, category, weighing-mode and label-text ones. The constructor and create
 * only record the providers. get() resolves all eight in declaration order and passes them to
 * newInstance, which returns a fresh handler, so this factory shares nothing across calls.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder;
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder;
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILogScalesRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandTestPrint_Factory implements Factory<HandlerCommandTestPrint> {
  /**
   * Context provider, resolved on each get() like the rest; the factory never holds a Context
   * itself, only its provider.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IPrinterHolder> printerHolderProvider;

  private final Provider<IScalesHolder> scalesHolderProvider;

  private final Provider<ScaleMessagesHolder> messagesProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILogScalesRepository> logScalesRepositoryProvider;

  private final Provider<IPrinterSettingsManager> printerSettingsManagerProvider;

  /**
   * No validation of the providers happens here, so a null one fails later inside get().
   */
  public HandlerCommandTestPrint_Factory(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<ScaleMessagesHolder> messagesProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.printerHolderProvider = printerHolderProvider;
    this.scalesHolderProvider = scalesHolderProvider;
    this.messagesProvider = messagesProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.logScalesRepositoryProvider = logScalesRepositoryProvider;
    this.printerSettingsManagerProvider = printerSettingsManagerProvider;
  }

  @Override
  public HandlerCommandTestPrint get() {
    // Eight provider calls run left to right before construction; if one throws, the handler is
    // not created and the exception reaches the caller of get().
    return newInstance(appContextProvider.get(), settingsManagerProvider.get(), printerHolderProvider.get(), scalesHolderProvider.get(), messagesProvider.get(), passwordManagerProvider.get(), logScalesRepositoryProvider.get(), printerSettingsManagerProvider.get());
  }

  public static HandlerCommandTestPrint_Factory create(Provider<Context> appContextProvider,
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPrinterHolder> printerHolderProvider, Provider<IScalesHolder> scalesHolderProvider,
      Provider<ScaleMessagesHolder> messagesProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILogScalesRepository> logScalesRepositoryProvider,
      Provider<IPrinterSettingsManager> printerSettingsManagerProvider) {
    return new HandlerCommandTestPrint_Factory(appContextProvider, settingsManagerProvider, printerHolderProvider, scalesHolderProvider, messagesProvider, passwordManagerProvider, logScalesRepositoryProvider, printerSettingsManagerProvider);
  }

  /**
   * Every parameter type is distinct, so a reordering mistake in this signature or its call is a
   * compile error rather than a silent miswiring.
   */
  public static HandlerCommandTestPrint newInstance(Context appContext,
      ISettingsManager settingsManager, IPrinterHolder printerHolder, IScalesHolder scalesHolder,
      ScaleMessagesHolder messages, MSPPasswordManagerImpl passwordManager,
      ILogScalesRepository logScalesRepository, IPrinterSettingsManager printerSettingsManager) {
    // Changing the handler constructor requires matching edits here, in get(), in create and in
    // the field list.
    return new HandlerCommandTestPrint(appContext, settingsManager, printerHolder, scalesHolder, messages, passwordManager, logScalesRepository, printerSettingsManager);
  }
}
