/*
 * Wires injection for MainActivity through a dedicated subcomponent. Its Factory is placed in the
 * AndroidInjector factory map under MainActivity's class key, and dagger.android resolves it from
 * there when the activity injects itself.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.di.scope.ServiceScope;
import ru.obmenia.scales.service.ui.main.MainActivity;

@dagger.Module(subcomponents = BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector.MainActivitySubcomponent.class)
public abstract class BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector {
    private BackgroundServiceComponentModule_ContributeMainActivityAndroidInjector(){
    }

    /**
     * With ServiceScope on the subcomponent, scoped bindings are shared within one subcomponent
     * instance. A new subcomponent is created for each injection.
     */
    @Subcomponent
    @ServiceScope
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MainActivitySubcomponent.Factory factory);
}
