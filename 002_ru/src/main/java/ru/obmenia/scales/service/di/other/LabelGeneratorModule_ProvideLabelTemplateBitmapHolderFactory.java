/*
 * Supplies the ILabelTemplateBitmapHolder by calling
 * LabelGeneratorModule.provideLabelTemplateBitmapHolder. That method takes no inputs, so the
 * factory holds only the module.
 */
package ru.obmenia.scales.service.di.other;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder;

public final class LabelGeneratorModule_ProvideLabelTemplateBitmapHolderFactory implements Factory<ILabelTemplateBitmapHolder> {
  private final LabelGeneratorModule module;

  public LabelGeneratorModule_ProvideLabelTemplateBitmapHolderFactory(
      LabelGeneratorModule module) {
    this.module = module;
  }

  @Override
  public ILabelTemplateBitmapHolder get() {
    // Each call goes back to the module, and this class stores no holder between calls.
    return provideLabelTemplateBitmapHolder(module);
  }

  public static LabelGeneratorModule_ProvideLabelTemplateBitmapHolderFactory create(
      LabelGeneratorModule module) {
    return new LabelGeneratorModule_ProvideLabelTemplateBitmapHolderFactory(module);
  }

  public static ILabelTemplateBitmapHolder provideLabelTemplateBitmapHolder(
      LabelGeneratorModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLabelTemplateBitmapHolder());
  }
}
