/*
 * Makes BackgroundService injectable through dagger.android. A ServiceScope subcomponent for the
 * service is declared, and its Factory is bound into the AndroidInjector factory map, keyed by the
 * service class.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.di.scope.ServiceScope;
import ru.obmenia.scales.service.main.BackgroundService;

@dagger.Module(subcomponents = BackgroundServiceComponentModule_ContributeMainAndroidInjector.BackgroundServiceSubcomponent.class)
public abstract class BackgroundServiceComponentModule_ContributeMainAndroidInjector {
    private BackgroundServiceComponentModule_ContributeMainAndroidInjector() {
    }

    @Subcomponent
    @ServiceScope
    public interface BackgroundServiceSubcomponent extends AndroidInjector<BackgroundService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BackgroundService> {
        }
    }

    /**
     * This entry is what dagger.android finds when the service requests injection. Without it, the
     * lookup for BackgroundService has no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(BackgroundService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BackgroundServiceSubcomponent.Factory factory);
}
