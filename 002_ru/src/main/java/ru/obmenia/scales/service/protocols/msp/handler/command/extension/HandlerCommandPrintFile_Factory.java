/*
 * Supplies HandlerCommandPrintFile objects to Dagger. It gathers six dependencies: a settings
 * manager, a printer holder, an Android Context, an MSP password manager, a label template
 * repository and a second settings manager. create stores the providers. get resolves them all in
 * constructor order and passes them to newInstance, which calls the handler constructor. The two
 * settings-manager providers share the same type, so their positions are the only thing that tells
 * them apart.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandPrintFile_Factory implements Factory<HandlerCommandPrintFile> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<IPrinterHolder> printerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider;

  /**
   * This has the same ISettingsManager type as settingsManagerProvider. It is the last constructor
   * argument, and the graph is expected to bind a different settings manager to it.
   */
  private final Provider<ISettingsManager> commonSettingsManagerProvider;

  /**
   * The parameter order decides which settings manager becomes which. Swapping the first and last
   * arguments still compiles but would give the handler the wrong settings source.
   */
  public HandlerCommandPrintFile_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPrinterHolder> printerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.printerProvider = printerProvider;
    this.contextProvider = contextProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.labelTemplateRepositoryProvider = labelTemplateRepositoryProvider;
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
  }

  /**
   * All six providers are resolved on every call, in declaration order, so a new handler and fresh
   * provider lookups occur each time.
   */
  @Override
  public HandlerCommandPrintFile get() {
    return newInstance(settingsManagerProvider.get(), printerProvider.get(), contextProvider.get(), passwordManagerProvider.get(), labelTemplateRepositoryProvider.get(), commonSettingsManagerProvider.get());
  }

  public static HandlerCommandPrintFile_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<IPrinterHolder> printerProvider, Provider<Context> contextProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateRepository> labelTemplateRepositoryProvider,
      Provider<ISettingsManager> commonSettingsManagerProvider) {
    return new HandlerCommandPrintFile_Factory(settingsManagerProvider, printerProvider, contextProvider, passwordManagerProvider, labelTemplateRepositoryProvider, commonSettingsManagerProvider);
  }

  /**
   * The two ISettingsManager parameters are passed through in the same positions they arrive in.
   * Callers must keep settingsManager first and commonSettingsManager last, because the compiler
   * cannot detect a mix-up between them.
   */
  public static HandlerCommandPrintFile newInstance(ISettingsManager settingsManager,
      IPrinterHolder printer, Context context, MSPPasswordManagerImpl passwordManager,
      ILabelTemplateRepository labelTemplateRepository, ISettingsManager commonSettingsManager) {
    return new HandlerCommandPrintFile(settingsManager, printer, context, passwordManager, labelTemplateRepository, commonSettingsManager);
  }
}
