/*
 * Supplies LaunchActivity's subcomponent with a SinglePresenter, a coroutine scope and a
 * LaunchViewModel. The presenter and the scope are both @ActivityScope, so the presenter gets the
 * one MainScope created per subcomponent. MainScope runs on the main dispatcher with a supervisor
 * job, so one failing child coroutine does not cancel its siblings. The view model is fetched
 * through ViewModelProvider on the activity, so it survives activity recreation. Unlike
 * SingleModule, this module binds no @ActivityContext Context.
 */
package ru.obmenia.scales.di.ui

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
import ru.obmenia.scales.ui.LaunchActivity
import ru.obmenia.scales.ui.LaunchViewModel
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SinglePresenter

@Module
class LauncherModule {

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

    @Provides
    fun provideLaunchViewModel(factory: ViewModelProvider.Factory, target: LaunchActivity) =
        ViewModelProvider(target, factory).get(LaunchViewModel::class.java)

}
