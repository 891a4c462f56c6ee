package ru.obmenia.scales.ui.print;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obmenia.scales.ui.ServiceManager;

/** Dagger factory for PrintDialogViewModel: a new view model on each get(). */
public final class PrintDialogViewModel_Factory implements Factory<PrintDialogViewModel> {
  private final Provider<ServiceManager> serviceManagerProvider;

  public PrintDialogViewModel_Factory(Provider<ServiceManager> serviceManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PrintDialogViewModel get() {
    return newInstance(serviceManagerProvider.get());
  }

  public static PrintDialogViewModel_Factory create(Provider<ServiceManager> serviceManagerProvider) {
    return new PrintDialogViewModel_Factory(serviceManagerProvider);
  }

  public static PrintDialogViewModel newInstance(ServiceManager serviceManager) {
    return new PrintDialogViewModel(serviceManager);
  }
}
