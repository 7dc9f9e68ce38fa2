/*
 * Sets up app-wide state when the process starts and releases part of it on termination. onCreate
 * applies the stored theme, creates a TokenUtils helper and builds a Room database kept in a
 * static field, then sets flags on FontState. onTerminate removes the helper's lifecycle observer,
 * its activity callbacks and its pending runnable.
 */
package com.cyvalia.queen.ai

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.cyvalia.queen.ai.data.AppDatabase
import com.cyvalia.queen.ai.utils.TokenUtils
import prefs.AppPreferences
import ui.FontState

class MyApp : Application() {

    companion object {
        /**
         * Null until onCreate builds the database, so any reader that runs before that sees null.
         */
        @JvmField
        var database: AppDatabase? = null
        @JvmField
        val listeners = ArrayList<Any?>()

        /** Applies a theme setting; the theme choice in settings applies its new value the same way. */
        @JvmStatic
        fun applyTheme(theme: String) {
            // Any value other than "light" or "dark", including an unknown one, follows the system
            // setting.
            when (theme) {
                "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }

    @JvmField
    var tokenUtils: TokenUtils? = null

    override fun onCreate() {
        super.onCreate()
        // Runs first, so the night mode is already set before any activity is created.
        applyTheme(AppPreferences.getInstance(this).theme)
        tokenUtils = TokenUtils(this)
        database = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "database")
            .build()
        // Keeps the current typeface, size and offsets, and sets the flags and gravity
        val typeface = FontState.typeface
        val textSize = FontState.textSize
        val xOffset = FontState.xOffset
        val yOffset = FontState.yOffset
        FontState.typeface = typeface
        FontState.textSize = textSize
        FontState.tintIcon = false
        FontState.allowQueue = true
        FontState.gravity = 17
        FontState.xOffset = xOffset
        FontState.yOffset = yOffset
        FontState.supportDarkTheme = false
    }

    override fun onTerminate() {
        tokenUtils?.let { tokenUtils ->
            ProcessLifecycleOwner.get().lifecycle.removeObserver(tokenUtils)
            (tokenUtils.context as? Application)?.unregisterActivityLifecycleCallbacks(tokenUtils.lifecycleCallbacks)
            // The pending runnable is removed only when both the handler and the runnable are
            // non-null.
            tokenUtils.handler?.let { tokenUtils.runnable?.let { runnable -> it.removeCallbacks(runnable) } }
        }
        super.onTerminate()
    }
}
