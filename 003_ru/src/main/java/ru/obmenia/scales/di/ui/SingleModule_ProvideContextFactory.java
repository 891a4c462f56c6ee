/*
 * Exposes a Context inside the SingleActivity subcomponent by passing the injected SingleActivity
 * to SingleModule.provideContext and null-checking the result.
 */
package ru.obmenia.scales.di.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obmenia.scales.ui.SingleActivity;

public final class SingleModule_ProvideContextFactory implements Factory<Context> {
  private final SingleModule module;

  private final Provider<SingleActivity> activityProvider;

  public SingleModule_ProvideContextFactory(SingleModule module,
      Provider<SingleActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    // The activity is the instance this subcomponent was created for, so the Context returned
    // depends on which SingleActivity is being injected.
    return provideContext(module, activityProvider.get());
  }

  public static SingleModule_ProvideContextFactory create(SingleModule module,
      Provider<SingleActivity> activityProvider) {
    return new SingleModule_ProvideContextFactory(module, activityProvider);
  }

  public static Context provideContext(SingleModule instance, SingleActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(activity));
  }
}
