/*
 * Wraps a mutable map from string keys to Android views; nothing here evicts or limits its
 * entries.
 */
package ru.obmenia.scales

import android.view.View

class ViewCache {
    val map = mutableMapOf<String, View>()

}
