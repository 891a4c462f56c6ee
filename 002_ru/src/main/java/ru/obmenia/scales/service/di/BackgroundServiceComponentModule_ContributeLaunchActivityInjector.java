/*
 * Contributes the injector for LaunchServiceActivity. A subcomponent scoped with ServiceScope is
 * declared, and its Factory is bound into the AndroidInjector factory map under the activity's
 * class key. dagger.android can then find and build that subcomponent at injection time.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.di.scope.ServiceScope;
import ru.obmenia.scales.service.ui.launch.LaunchServiceActivity;

@dagger.Module(subcomponents = BackgroundServiceComponentModule_ContributeLaunchActivityInjector.LaunchServiceActivitySubcomponent.class)
public abstract class BackgroundServiceComponentModule_ContributeLaunchActivityInjector {
    /**
     * The constructor is private because the module has only abstract bindings and is never
     * instantiated.
     */
    private BackgroundServiceComponentModule_ContributeLaunchActivityInjector(){
    }

    @Subcomponent
    @ServiceScope
    public interface LaunchServiceActivitySubcomponent extends AndroidInjector<LaunchServiceActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LaunchServiceActivity> {
        }
    }

    /**
     * The map key must match the class that requests injection, or the lookup finds no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(LaunchServiceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LaunchServiceActivitySubcomponent.Factory factory);
}
