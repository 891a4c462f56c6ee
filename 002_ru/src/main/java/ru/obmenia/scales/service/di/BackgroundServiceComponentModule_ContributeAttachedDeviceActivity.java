/*
 * Registers a Dagger subcomponent that injects AttachedDevicesActivity and adds its factory to the
 * multibound map of AndroidInjector factories, keyed by the activity class. dagger.android looks
 * up that map entry when the activity asks to be injected, and uses the factory to build a
 * subcomponent for that instance.
 */
package ru.obmenia.scales.service.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.obmenia.scales.service.di.scope.ServiceScope;
import ru.obmenia.scales.service.settings.camera.AttachedDevicesActivity;

@dagger.Module(subcomponents = BackgroundServiceComponentModule_ContributeAttachedDeviceActivity.AttachedDevicesActivitySubcomponent.class)
public abstract class BackgroundServiceComponentModule_ContributeAttachedDeviceActivity {
    private BackgroundServiceComponentModule_ContributeAttachedDeviceActivity() {
    }

    @Subcomponent
    @ServiceScope
    public interface AttachedDevicesActivitySubcomponent extends AndroidInjector<AttachedDevicesActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AttachedDevicesActivity> {
        }
    }

    /**
     * Binds the subcomponent Factory as the map value. A second entry with the same class key
     * anywhere in the graph would fail the graph build as a duplicate key.
     */
    @Binds
    @IntoMap
    @ClassKey(AttachedDevicesActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AttachedDevicesActivitySubcomponent.Factory factory);
}
