/*
 * Records, per package name, which permission kinds were reported as not granted, in one
 * process-wide concurrent map. update adds a kind to a package's set or removes it, and
 * isReportedMissing answers lookups.
 */
package ru.obmenia.scales.service.permissions

import java.util.concurrent.ConcurrentHashMap

/**
 * Runtime состояние разрешений, о котором сообщили через broadcast:
 * для каждого пакета хранит набор отсутствующих разрешений.
 */
internal object ReportedSpecialPermissionsRepository {
    private val missingByPackage = ConcurrentHashMap<String, MutableSet<String>>()

    fun update(
        packageName: String,
        permissionKind: String,
        isGranted: Boolean,
    ) {
        if (isGranted) {
            missingByPackage[packageName]?.remove(permissionKind)

            // Drops the package entry once its set is empty, for example after its last missing
            // kind is granted.
            if (missingByPackage[packageName].isNullOrEmpty()) {
                missingByPackage.remove(packageName)
            }
        } else {
            missingByPackage
                .getOrPut(packageName) { ConcurrentHashMap.newKeySet() }
                .add(permissionKind)
        }
    }

    fun isReportedMissing(
        packageName: String,
        permissionKind: String,
    ): Boolean =
        missingByPackage[packageName]?.contains(permissionKind) == true
}
