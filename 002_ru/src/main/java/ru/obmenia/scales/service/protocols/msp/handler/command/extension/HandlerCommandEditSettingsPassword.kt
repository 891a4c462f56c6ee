/*
 * Handles the command that changes one of several stored passwords on the scale. The request
 * carries a JSON entry naming a password type and its new value. The handler parses the entry,
 * checks that the caller's rule grants the right that type needs, and validates the value. It then
 * routes the value to the settings password manager, the protocol password manager, a plain
 * setting, or a field inside the SNMP JSON setting. Every failure becomes a one-byte result code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import com.google.gson.Gson
import javax.inject.Inject
import org.json.JSONObject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.security.base.IPasswordManager
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandEditSettingsPassword @Inject constructor(
    settingsManager: ISettingsManager,
    private val protocolPasswordManager: MSPPasswordManagerImpl,
    private val settingsPasswordManager: IPasswordManager,
    private val gson: Gson
) : HandlerCommandWithPassword(settingsManager, protocolPasswordManager) {

    companion object {
        /**
         * Fixed length for admin passwords and for the protocol service password.
         */
        private const val PASSWORD_LENGTH = 4
    }

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.EDIT_SETTINGS_PASSWORD

    private data class PasswordEntry(
        val type: String,
        val password: String
    )

    /**
     * Each type names the rule the caller must hold; admin passwords need Admin, everything else
     * needs Service.
     */
    private enum class PasswordType(val requiredRule: RuleSetting) {
        SETTINGS_ADMIN(RuleSetting.Admin),
        SETTINGS_SERVICE(RuleSetting.Service),
        PROTOCOL_ADMIN(RuleSetting.Admin),
        PROTOCOL_SERVICE(RuleSetting.Service),
        FTP(RuleSetting.Service),
        SSH(RuleSetting.Service),
        VNC(RuleSetting.Service),
        SNMP_AUTH(RuleSetting.Service),
        SNMP_PRIV(RuleSetting.Service);

        /**
         * Admin types need exactly four digits, so "1234" passes and "12a4" fails. The protocol
         * service password needs any four characters, such as "ab!d". SETTINGS_SERVICE, FTP, SSH
         * and the SNMP types need at least one non-blank character. VNC accepts anything,
         * including an empty string.
         */
        fun isValidPassword(password: String): Boolean = when (this) {
            SETTINGS_ADMIN, PROTOCOL_ADMIN -> password.length == PASSWORD_LENGTH && password.all { it in '0'..'9' }
            PROTOCOL_SERVICE -> password.length == PASSWORD_LENGTH
            SETTINGS_SERVICE, FTP, SSH, SNMP_AUTH, SNMP_PRIV -> password.isNotBlank()
            VNC -> true
        }
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray = try {
        // Payload: little-endian 2-byte length followed by a UTF-8 JSON password entry
        val holder = DataBytesHolder(data.subArray(4).toByteArray())
        // The declared length decides how many bytes are read as JSON; a length longer than the
        // data throws and ends up in the catch.
        val length = holder.next(2).toUShortFromLittleEndian().toInt()
        val json = String(holder.next(length))

        val entry = gson.fromJson(json, PasswordEntry::class.java)
        // The type is matched case-insensitively, so "ftp" selects FTP. An unknown name makes
        // valueOf throw, which is answered with ERROR_INVALID_PARAM.
        val type = PasswordType.valueOf(entry.type.uppercase())

        // The access check comes before validation, so a caller without the right gets
        // ACCESS_DENIED even when the password is malformed.
        if (rule?.hasRule(type.requiredRule) != true) {
            return byteArrayOf(ObmeniaScaleResults.ACCESS_DENIED.code)
        }

        if (!type.isValidPassword(entry.password)) {
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }

        when (type) {
            PasswordType.SETTINGS_ADMIN -> settingsPasswordManager.changePasswordByRule(RuleSetting.Admin, entry.password)
            PasswordType.SETTINGS_SERVICE -> settingsPasswordManager.changePasswordByRule(RuleSetting.Service, entry.password)
            PasswordType.PROTOCOL_ADMIN -> protocolPasswordManager.changePasswordByRule(RuleSetting.Admin, entry.password)
            PasswordType.PROTOCOL_SERVICE -> protocolPasswordManager.changePasswordByRule(RuleSetting.Service, entry.password)
            PasswordType.FTP -> settingsManager.set(SettingType.FTP_PASSWORD, entry.password)
            PasswordType.SSH -> settingsManager.set(SettingType.SSH_PASSWORD, entry.password)
            PasswordType.VNC -> settingsManager.set(SettingType.XQ_VNC_PASSWORD, entry.password)
            PasswordType.SNMP_AUTH -> updateSnmp("authPassword", entry.password)
            PasswordType.SNMP_PRIV -> updateSnmp("privPassword", entry.password)
        }

        byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    } catch (e: Exception) {
        LoggerApp.error(javaClass.simpleName, e)
        byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
    }

    /**
     * Rewrites the whole SNMP setting and keeps its other fields. The stored value must be a JSON
     * object string; otherwise the cast or the parse throws into handleData's catch.
     */
    private suspend fun updateSnmp(field: String, password: String) {
        val snmp = JSONObject(settingsManager.get(SettingType.SNMP_SETTINGS) as String).apply {
            put(field, password)
        }
        settingsManager.set(SettingType.SNMP_SETTINGS, snmp.toString())
    }
}
