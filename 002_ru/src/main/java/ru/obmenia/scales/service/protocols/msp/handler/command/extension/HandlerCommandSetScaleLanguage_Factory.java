/*
 * Builds HandlerCommandSetScaleLanguage handlers for dependency injection. The factory keeps three
 * javax.inject providers. Each get() call pulls a settings manager, an MSPPasswordManagerImpl and
 * an ILabelTemplateBitmapHolder from them and passes all three to newInstance, which runs the
 * handler constructor. create is the static way to build the factory. newInstance also serves
 * callers that already hold the three objects and want to skip the providers. Nothing is cached,
 * so two get() calls give two handlers.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandSetScaleLanguage_Factory implements Factory<HandlerCommandSetScaleLanguage> {
  /**
   * Providers are stored instead of resolved objects, so no dependency is fetched until a handler
   * is actually requested through get().
   */
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  public HandlerCommandSetScaleLanguage_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
  }

  @Override
  public HandlerCommandSetScaleLanguage get() {
    // Java evaluates the arguments left to right, so the settings provider is queried first and
    // the bitmap holder provider last. A null provider passed to the constructor is never checked
    // there and only fails here with a NullPointerException.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), labelTemplateBitmapHolderProvider.get());
  }

  public static HandlerCommandSetScaleLanguage_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    return new HandlerCommandSetScaleLanguage_Factory(settingsManagerProvider, passwordManagerProvider, labelTemplateBitmapHolderProvider);
  }

  public static HandlerCommandSetScaleLanguage newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILabelTemplateBitmapHolder labelTemplateBitmapHolder) {
    return new HandlerCommandSetScaleLanguage(settingsManager, passwordManager, labelTemplateBitmapHolder);
  }
}
