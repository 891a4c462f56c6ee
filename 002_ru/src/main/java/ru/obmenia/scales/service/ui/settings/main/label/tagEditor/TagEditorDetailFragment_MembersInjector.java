/*
 * Injects the ScalesViewModelFactory into a TagEditorDetailFragment by writing its factory field
 * directly, taking the value from the stored provider when injectMembers runs.
 */
package ru.obmenia.scales.service.ui.settings.main.label.tagEditor;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory;

public final class TagEditorDetailFragment_MembersInjector implements MembersInjector<TagEditorDetailFragment> {
  private final Provider<ScalesViewModelFactory> factoryProvider;

  public TagEditorDetailFragment_MembersInjector(
      Provider<ScalesViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<TagEditorDetailFragment> create(
      Provider<ScalesViewModelFactory> factoryProvider) {
    return new TagEditorDetailFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(TagEditorDetailFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Plain field write with no checks; the field has to be visible to this class in the same
   * package, and the fragment must be injected before it reads factory.
   */
  public static void injectFactory(TagEditorDetailFragment instance, ScalesViewModelFactory factory) {
    instance.factory = factory;
  }
}
