package ru.obmenia.scales.service.main.settings

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.di.settings.SettingsModule
import ru.obmenia.scales.service.labelTemplateRepository
import ru.obmenia.scales.service.main.SystemManagerImpl
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder
import ru.obmenia.scales.service.security.protection.DataProtection
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl

/** The settings manager and its validators as SettingsModule builds them, over a fresh in-memory ScalesDatabase. */
class FreshSettings {
    val context: Context = ApplicationProvider.getApplicationContext()
    val db: ScalesDatabase = Room.inMemoryDatabaseBuilder(context, ScalesDatabase::class.java).allowMainThreadQueries().build()
    val gson = SerializeModule().provideGson()
    val labelTemplates = labelTemplateRepository(db)
    val module = SettingsModule()
    private val system: SystemManagerImpl = SystemManagerImpl(dagger.Lazy { manager })
    val manager: SettingsManagerImpl = with(module) {
        SettingsManagerImpl(
            context, provideValidatorsSettings(ValidatorSettingsImpl(labelTemplates, gson)), gson,
            provideSettingRepositoryExternalApp(context, ExternalAppHandlersHolder(emptyMap())),
            provideSettingRepositorySystemWiFi(gson, context),
            provideSettingRepositorySystemDateSetting(context, system, gson),
            provideSettingRepositorySystemSettings(system),
            provideSettingRepositoryDatabase(db.settingDao()),
            provideSettingRepositorySystemDeviceInfo(context),
            provideSettingRepositoryNetworkConnection(gson, context),
            DataProtection()
        )
    }
}
