/*
 * Gives each external app kind a fixed integer code and resolves kinds back from a code or an
 * exact constant name through the companion.
 */
package ru.obmenia.scales.service.external

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class ExternalAppType(override val code: Int) : IEnum {
	ADB(1),
	SSH(2),
	FTP(3),
	XQ_VNC(4),
	SNMP(5),
	DROID_VNC(6)
	;

	companion object: IEnumCompanion<ExternalAppType> {

		override fun getByCode(code: Int): ExternalAppType {
			return getByCodeOrNull(code)
				?: throw IllegalArgumentException("enum ${ExternalAppType::class.java.name} not found with code $code")
		}

		override fun getByCodeOrNull(code: Int): ExternalAppType? {
			// Searches all six constants in order, so code 4 yields XQ_VNC and code 7 yields null.
			return values().find { it.code == code }
		}

		override fun getByNameOrNull(name: String): ExternalAppType? {
			return values().find { it.name == name }
		}
	}
}
