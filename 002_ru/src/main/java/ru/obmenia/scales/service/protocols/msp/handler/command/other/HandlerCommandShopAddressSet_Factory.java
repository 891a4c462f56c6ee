/*
 * Creates HandlerCommandShopAddressSet handlers, which, unlike the address getter, also take an
 * ILabelTemplateBitmapHolder alongside the settings and password managers. The factory stores the
 * three providers, and get() resolves them in order (settings, password, label template holder).
 * It then hands them to newInstance, giving a new handler on each call.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandShopAddressSet_Factory implements Factory<HandlerCommandShopAddressSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Provider for the label template bitmap holder, which comes last in every argument list here to
   * match the handler constructor.
   */
  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  public HandlerCommandShopAddressSet_Factory(Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
  }

  @Override
  public HandlerCommandShopAddressSet get() {
    // A failure in any of the three providers propagates to the caller and no handler is built.
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), labelTemplateBitmapHolderProvider.get());
  }

  public static HandlerCommandShopAddressSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    return new HandlerCommandShopAddressSet_Factory(settingsManagerProvider, passwordManagerProvider, labelTemplateBitmapHolderProvider);
  }

  public static HandlerCommandShopAddressSet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILabelTemplateBitmapHolder labelTemplateBitmapHolder) {
    return new HandlerCommandShopAddressSet(settingsManager, passwordManager, labelTemplateBitmapHolder);
  }
}
