/*
 * Declares an empty class with no members or behaviour.
 */
package ru.obmenia.scales.service.aidl

class ApiServiceImplPurchaseApiExternalSynthetic0
