/*
 * Saves a language code in the default shared preferences and applies it as the locale of a
 * context's resources, with "zh" as the fallback when nothing is stored or no context is given.
 */
package com.selrevo.ssvpn.util

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.Locale

object LocaleHelper {
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
    private const val DEFAULT_LANGUAGE = "zh"

    fun setLocale(context: Context, language: String) {
        setLanguage(context, language)
        updateResources(context, language)
    }

    private fun setLanguage(context: Context, language: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(SELECTED_LANGUAGE, language)
        // apply() writes to disk in the background, so a later read through the same preferences
        // sees the value at once.
        editor.apply()
    }

    fun getLanguage(context: Context?): String {
        if (context == null) return DEFAULT_LANGUAGE
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The template makes the return type a non-null String; a null from getString would come
        // back as the text "null".
        return "${preferences.getString(SELECTED_LANGUAGE, DEFAULT_LANGUAGE)}"
    }

    private fun updateResources(context: Context, language: String) {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics

        val configuration = resources.configuration
        configuration.setLocale(Locale(language))

        // Passing the current display metrics keeps them as they are while the changed locale
        // takes effect.
        resources.updateConfiguration(configuration, displayMetrics)
    }
}
