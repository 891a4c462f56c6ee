/*
 * Provides TagEditorViewModel instances for Dagger, each built around the label text settings
 * manager obtained from the stored provider at the moment get is called.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager;

public final class TagEditorViewModel_Factory implements Factory<TagEditorViewModel> {
  private final Provider<ILabelTextSettingsManager> labelTextSettingsProvider;

  public TagEditorViewModel_Factory(
      Provider<ILabelTextSettingsManager> labelTextSettingsProvider) {
    this.labelTextSettingsProvider = labelTextSettingsProvider;
  }

  @Override
  public TagEditorViewModel get() {
    return newInstance(labelTextSettingsProvider.get());
  }

  public static TagEditorViewModel_Factory create(
      Provider<ILabelTextSettingsManager> labelTextSettingsProvider) {
    return new TagEditorViewModel_Factory(labelTextSettingsProvider);
  }

  /**
   * Builds the view model straight from a given manager without the provider; get also goes
   * through here, so both paths construct it the same way.
   */
  public static TagEditorViewModel newInstance(ILabelTextSettingsManager labelTextSettings) {
    return new TagEditorViewModel(labelTextSettings);
  }
}
