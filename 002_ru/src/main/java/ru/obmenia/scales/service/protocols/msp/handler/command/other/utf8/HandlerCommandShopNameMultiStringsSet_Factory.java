/*
 * Assembles HandlerCommandShopNameMultiStringsSet handlers from a settings manager, an MSP
 * password manager and a label template bitmap holder. Each dependency arrives through its own
 * provider held in a final field. get resolves all three in declaration order and passes them to
 * newInstance, which can also be called with ready-made objects.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.utf8;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;
import ru.obmenia.scales.service.main.settings.base.ISettingsManager;
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl;

public final class HandlerCommandShopNameMultiStringsSet_Factory implements Factory<HandlerCommandShopNameMultiStringsSet> {
  private final Provider<ISettingsManager> settingsManagerProvider;

  private final Provider<MSPPasswordManagerImpl> passwordManagerProvider;

  /**
   * Third dependency that, of the two multi-string factories here, only the Set variant takes; the
   * Get factory keeps just the first two providers.
   */
  private final Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider;

  public HandlerCommandShopNameMultiStringsSet_Factory(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.labelTemplateBitmapHolderProvider = labelTemplateBitmapHolderProvider;
  }

  @Override
  public HandlerCommandShopNameMultiStringsSet get() {
    return newInstance(settingsManagerProvider.get(), passwordManagerProvider.get(), labelTemplateBitmapHolderProvider.get());
  }

  public static HandlerCommandShopNameMultiStringsSet_Factory create(
      Provider<ISettingsManager> settingsManagerProvider,
      Provider<MSPPasswordManagerImpl> passwordManagerProvider,
      Provider<ILabelTemplateBitmapHolder> labelTemplateBitmapHolderProvider) {
    // Returns a new factory on every call. Two factories built from the same providers still
    // produce separate handlers on each get.
    return new HandlerCommandShopNameMultiStringsSet_Factory(settingsManagerProvider, passwordManagerProvider, labelTemplateBitmapHolderProvider);
  }

  public static HandlerCommandShopNameMultiStringsSet newInstance(ISettingsManager settingsManager,
      MSPPasswordManagerImpl passwordManager, ILabelTemplateBitmapHolder labelTemplateBitmapHolder) {
    return new HandlerCommandShopNameMultiStringsSet(settingsManager, passwordManager, labelTemplateBitmapHolder);
  }
}
