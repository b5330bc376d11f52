/*
 * Turns MRAID calendar-event parameters into an Android ACTION_INSERT intent for the calendar and
 * starts it. Construction does all the work: the init block copies the arguments into fields and
 * calls insertEvent at once, so nothing has to be called afterwards. insertEvent adds only
 * non-empty values as CalendarContract extras, requires a start time, and stops at the first date
 * or recurrence parse error. Every failure goes to reportError for remote logging, and parse
 * failures are also sent to the ad through sendError.
 */
package com.zendelia.visx.sdk.mraid.calendar

import android.content.Intent
import android.provider.CalendarContract
import android.text.TextUtils
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import java.text.ParseException

class CalendarHandler(
    visxAdSDKManager: VisxAdSDKManager, eventID: String, description: String, location: String,
    summary: String, start: String, end: String, status: String, transparency: String,
    recurrence: String, reminder: String
) {
    /**
     * Initialized before the init block runs, because Kotlin runs initializers in textual order
     * and insertEvent needs the manager.
     */
    private val sdkManager: VisxAdSDKManager = visxAdSDKManager
    private val description: String
    private val location: String
    private val summary: String
    private val startTime: String
    private val endTime: String
    private val eventStatus: String
    private val transparency: String
    private val recurrence: String
    private val reminder: String

    private fun insertEvent() {
        val insertCalendarEvent = Intent(Intent.ACTION_INSERT)
        insertCalendarEvent.data = CalendarContract.Events.CONTENT_URI

        // resolveActivity returns null when no installed app handles the insert intent; in that
        // case the problem is only logged and no activity starts.
        if (insertCalendarEvent.resolveActivity(sdkManager.context?.packageManager!!) != null) {
            // Empty strings are skipped, so the calendar app leaves those fields blank.
            if (!TextUtils.isEmpty(this.location)) {
                insertCalendarEvent.putExtra(CalendarContract.Events.EVENT_LOCATION, this.location)
            }
            if (!TextUtils.isEmpty(this.summary)) {
                insertCalendarEvent.putExtra(CalendarContract.Events.TITLE, this.summary)
            }
            if (!TextUtils.isEmpty(this.description)) {
                insertCalendarEvent.putExtra(CalendarContract.Events.DESCRIPTION, this.description)
            }
            // The start time is required. An empty value stops before any activity starts, and it
            // is only logged remotely; no sendError reaches the ad.
            if (TextUtils.isEmpty(this.startTime)) {
                reportError("Start time null or empty")
                return
            } else {
                try {
                    val beginTime = CalendarParser.parseDate(this.startTime)
                    // The begin-time extra expects milliseconds since the epoch.
                    insertCalendarEvent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.time)
                } catch (e: ParseException) {
                    val errorMessage = "Date format for start time is invalid."
                    sdkManager.adView?.sendError(errorMessage, "createCalendarEvent")
                    reportError(errorMessage)
                    return
                }
            }

            // The end time is optional, but an unparsable one aborts the whole insert even when
            // the start time was valid.
            if (!TextUtils.isEmpty(this.endTime)) {
                try {
                    val endTime = CalendarParser.parseDate(this.endTime)
                    insertCalendarEvent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.time)
                } catch (e: ParseException) {
                    val errorMessage = "Date format for end time is invalid."
                    sdkManager.adView?.sendError(errorMessage, "createCalendarEvent")
                    reportError(errorMessage)
                    return
                }
            }

            // Matching is exact and case-sensitive. For example, "confirmed" gives
            // STATUS_CONFIRMED, while "pending", "Confirmed" or any other value adds no STATUS
            // extra.
            if (!TextUtils.isEmpty(this.eventStatus) && this.eventStatus != "pending") {
                if (this.eventStatus == "tentative") {
                    insertCalendarEvent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE)
                } else if (this.eventStatus == "confirmed") {
                    insertCalendarEvent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)
                } else if (this.eventStatus == "cancelled") {
                    insertCalendarEvent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED)
                }
            }

            // Only "transparent" has an effect. It marks the event availability as free.
            if (!TextUtils.isEmpty(this.transparency) && this.transparency == "transparent") {
                insertCalendarEvent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)
            }
            if (!TextUtils.isEmpty(this.recurrence)) {
                try {
                    // parseRecurrence builds the RRULE string. A ParseException from it aborts the
                    // insert the same way a bad date does.
                    val recurRule = CalendarParser.parseRecurrence(this.recurrence)
                    insertCalendarEvent.putExtra(CalendarContract.Events.RRULE, recurRule)
                } catch (e: ParseException) {
                    val errorMessage = "Date format for recurrence expiration date is invalid."
                    sdkManager.adView?.sendError(errorMessage, "createCalendarEvent")
                    reportError(errorMessage)
                    return
                }
            }

            if (!TextUtils.isEmpty(this.reminder)) {
                // Reminders are not added to the event
            }

            // This line is reached only after every parse above has succeeded.
            sdkManager.context?.startActivity(insertCalendarEvent)
        } else {
            reportError("Calendar Application NOT found on device!")
        }
    }

    /**
     * Only logs remotely at INFO level. Callers that also need to tell the ad call sendError
     * themselves.
     */
    private fun reportError(log: String) {
        VISXLog.logRemote(
            LogType.REMOTE_LOGGING,
            TAG,
            "MraidCreateCalenderFailed" + " " + log,
            VisxLogLevel.INFO,
            "initCalendarEvent",
            sdkManager
        )
    }

    companion object {
        private val TAG: String = CalendarHandler::class.java.simpleName
    }

    /**
     * Runs last and triggers the insert immediately, so each CalendarHandler instance opens the
     * calendar screen once.
     */
    init {
        this.description = description
        this.location = location
        this.summary = summary
        this.startTime = start
        this.endTime = end
        this.eventStatus = status
        this.transparency = transparency
        this.recurrence = recurrence
        this.reminder = reminder

        insertEvent()
    }
}
