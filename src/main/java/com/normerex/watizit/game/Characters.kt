/*
 * Limits non-premium users to a daily number of letters, kept in SharedPreferences as a
 * day-month-year string under current_date and a counter under remaining_characters.
 * consumeCharacter lets premium users through, uses up one of today's letters, starts a new
 * allowance when the stored date is in the past, or else shows a dialog offering the premium pack
 * and returns false. Dates use Calendar's zero-based MONTH both when they are written and when
 * they are parsed.
 */
package com.normerex.watizit.game

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.normerex.watizit.ConfirmDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

object Characters {
    /**
     * The daily allowance, also shown in the limit dialog's text.
     */
    private var maxCharacters = 500

    private fun showLimitDialog(activity: Activity) {
        val dialog = ConfirmDialog(
            "Doucement !",
            "Vous avez consomme vos $maxCharacters lettres d'aujourd'hui. Continuez sans limite en achetant le pack Premium, ou attendez demain !",
            activity,
            null,
            null
        )
        dialog.setCancelable(false)
        dialog.yesText = "Pack\n\nPremium"
        dialog.noText = "Merci,\n\na demain !"
        dialog.setNoClickListener { dialog.dismiss() }
        // Creates a new Billing for this activity and starts buyPremium in a global coroutine.
        dialog.setYesClickListener {
            val billing = Billing(activity)
            GlobalScope.launch {billing.buyPremium()}
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun isDateInPast(date: String?): Boolean {
        val currentCalendar = Calendar.getInstance()
        // Expects the three numeric tokens written by resetDaily: day, zero-based month and year.
        val tokens = date!!.split("-".toRegex()).toTypedArray()
        val checkedPastDate = currentCalendar.clone() as Calendar
        checkedPastDate[Calendar.DAY_OF_MONTH] = tokens[0].toInt()
        checkedPastDate[Calendar.MONTH] = tokens[1].toInt()
        checkedPastDate[Calendar.YEAR] = tokens[2].toInt()
        // The clone keeps the current time of day, so the same day compares equal and a later
        // stored date gives false.
        return currentCalendar.after(checkedPastDate)
    }

    private fun isToday(date: String?): Boolean = Calendar.getInstance().run {
        "${get(Calendar.DAY_OF_MONTH)}-${get(Calendar.MONTH)}-${get(Calendar.YEAR)}".equals(date, ignoreCase = true)
    }

    private fun resetDaily(preferences: SharedPreferences) {
        Calendar.getInstance().let {
            val todayDate = "${it[Calendar.DAY_OF_MONTH]}-${it[Calendar.MONTH]}-${it[Calendar.YEAR]}"
            preferences.edit().putString("current_date", todayDate).apply()
            // The date and the full allowance are stored in two separate apply calls.
            preferences.edit().putInt("remaining_characters", maxCharacters).apply()
        }
    }

    fun consumeCharacter(settings: SharedPreferences, context:Activity):Boolean {
        if (Billing.premium.value == true) {
            return true
        }
        var currentDateChar = settings.getString("current_date", "")
        // On first use nothing is stored, so the allowance is reset and the today branch follows.
        if (currentDateChar.equals("", ignoreCase = true)) {
            resetDaily(settings)
            currentDateChar = settings.getString("current_date", "")
        }
        if (isToday(currentDateChar)) {
            // CASE 1: Date is today
            // Check whether characters remain for today
            var remainingChars = settings.getInt("remaining_characters", maxCharacters)
            // Example: a counter of 1 is stored as 0 and the call returns true; the next call sees
            // 0, skips the else-if and reaches the limit dialog.
            if (remainingChars > 0) {
                // Characters remain, consume one
                settings.edit().putInt("remaining_characters", --remainingChars).apply()
                return true
            }

        }
        // CASE 2: Date is in the past
        // Reset the daily allowance
        else if (isDateInPast(currentDateChar)) {
            resetDaily(settings)
            // The letter allowed here is the day's first one
            settings.edit().putInt("remaining_characters", maxCharacters - 1).apply()
            return true
        }
        // CASE 3: Show limit dialog and prevent character to be displayed
        showLimitDialog(context)
        Firebase.analytics.logEvent("caracters_limit_reached", Bundle.EMPTY)
        return false

    }
}
