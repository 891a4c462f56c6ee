/*
 * Produces HandlerCommandNameShopUTF8Set handlers. Unlike the matching Get handler, these also
 * receive an ILabelTemplateBitmapHolder alongside the settings and password managers. The three
 * providers are captured once and each is read on every get call, and their values are fed through
 * newInstance to the handler constructor.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandNameShopUTF8Set_Factory implements Factory<HandlerCommandNameShopUTF8Set> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Of the two shop name factories here, only this setter takes the label template bitmap holder;
   * the getter factory has no such provider.
   */
  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  public HandlerCommandNameShopUTF8Set_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
  }

  @Override
  public HandlerCommandNameShopUTF8Set get() {
    // Arguments are evaluated left to right, so the bitmap holder provider is asked last, after
    // the settings and password managers.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), labelTemplateBitmapHolderProvider.get());
  }

  public static HandlerCommandNameShopUTF8Set_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    return new HandlerCommandNameShopUTF8Set_Factory(settingsManagerProvider, passwordManagerProvider, labelTemplateBitmapHolderProvider);
  }

  public static HandlerCommandNameShopUTF8Set newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILabelTemplateBitmapHolder labelTemplateBitmapHolder) {
    return new HandlerCommandNameShopUTF8Set(settingsManager, passwordManager, labelTemplateBitmapHolder);
  }
}
