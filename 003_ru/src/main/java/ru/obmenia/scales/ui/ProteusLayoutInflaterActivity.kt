/*
 * Requires an activity to expose the Proteus layout inflater it uses.
 */
package ru.obmenia.scales.ui

import com.flipkart.android.proteus.ProteusLayoutInflater

interface ProteusLayoutInflaterActivity {
    val proteusLayoutInflater: ProteusLayoutInflater
}
