/*
 * String values are kept in a private SharedPreferences file named by PREF_NAME and reached
 * through one shared instance.
 */
package com.eltelix.logomaker.gaminglogomaker.utility

import android.content.Context
import android.content.SharedPreferences
import com.eltelix.logomaker.gaminglogomaker.App

class EsportPreferences private constructor() {

    /**
     * Resolved on first access: if App.getContext() returns null, this stays null for the
     * instance's lifetime, so every call below does nothing or returns an empty string.
     */
    private val preferences: SharedPreferences? by lazy { App.getContext()?.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE)}

    companion object {
        const val PREF_NAME = "esport_preferences"
        
        const val G_BANNER = "G_BANNER"

        const val G_INTERSTITIAL = "G_INTERSTITIAL"
        const val G_OPEN = "G_OPEN"
        const val G_NATIVE = "G_NATIVE"

        const val G_FB = "G_FB"

        private var preference: EsportPreferences? = null
        /**
         * Created on first read and reused afterwards.
         */
        val instance: EsportPreferences
            get() {
                if (preference == null) {
                    preference = EsportPreferences()
                }
                return preference!!
            }
    }

    fun setStringPreference(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getStringPreference(key: String): String {
        // A missing key yields the empty string, never null.
        return preferences?.getString(key, "") ?: ""
    }

    fun clearPreferences() {
        preferences?.edit()?.clear()?.apply()
    }
}
