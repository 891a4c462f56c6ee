/*
 * Supplies SingleActivity's subcomponent with the same kind of SinglePresenter and MainScope as
 * LauncherModule, plus a Context and a SingleViewModel. The presenter, scope and context are
 * @ActivityScope, so one of each exists per subcomponent and is shared with the nested PrintDialog
 * and AcceptDialog subcomponents. The view model is fetched from the activity's ViewModelStore, so
 * it outlives a recreated activity, while the scoped objects are rebuilt with each new
 * subcomponent.
 */
package ru.obmenia.scales.di.ui

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import ru.obmenia.scales.di.scope.ActivityContext
import ru.obmenia.scales.di.scope.ActivityScope
import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.usecase.getData.GetData
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.scales.ui.SinglePresenter
import ru.obmenia.scales.ui.SingleViewModel

@Module
class SingleModule {

    @Provides
    @ActivityScope
    fun providePresenter(
        @ActivityContext coroutineScope: CoroutineScope,
        getData: UseCase<GetData.Params, String>,
        gson: Gson,
        picasso: Picasso,
        serviceManager: ServiceManager
    ) = SinglePresenter(coroutineScope, getData, gson, picasso, serviceManager)

    @Provides
    @ActivityContext
    @ActivityScope
    fun provideCoroutineScope(): CoroutineScope = MainScope()

    /**
     * The activity is bound as a Context only under the qualifier, so it does not clash with the
     * unqualified Context that ProteusTypeAdapterFactory receives.
     */
    @Provides
    @ActivityContext
    @ActivityScope
    fun provideContext(activity: SingleActivity): Context = activity

    @Provides
    fun provideSingleViewModel(factory: ViewModelProvider.Factory, target: SingleActivity) =
        ViewModelProvider(target, factory).get(SingleViewModel::class.java)

}
