/*
 * Turns a calendar recurrence JSON object into an iCalendar RRULE-style string, and parses date
 * strings that end in a numeric offset into local-time Date values. parseRecurrence stores the
 * parsed JSON and a fresh builder in the object-level fields. It then calls appendIntervalAndDays
 * and appendUntilAndMonths, so the parts appear in a fixed order: FREQ, INTERVAL, BYMONTHDAY,
 * BYDAY, BYYEARDAY, UNTIL, BYMONTH. Both helpers read that shared state, so they work only after
 * parseRecurrence has set it, and overlapping calls would share one builder. formatIntArray
 * renders one JSON int array, and UNTIL reuses parseDate.
 */
package com.zendelia.visx.sdk.mraid.calendar

import com.zendelia.visx.sdk.logger.VISXLog
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

internal object CalendarParser {

    /**
     * Set by each parseRecurrence call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jsonObject: JSONObject
    lateinit var recurrence: StringBuilder
    /**
     * Index 0 is Sunday through index 6 Saturday, matching the integers expected in daysInWeek.
     */
    private val weekDayCodes =
        arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")

    @Throws(ParseException::class)
    fun parseDate(date: String): Date {
        // the sign is read from the character before the last five, the offset (HH:mm) from the last five
        var date = date
        // Seven characters is the minimum that can hold a sign plus a five-character offset.
        if (date.length < 7) {
            throw ParseException("Unparseable date: \"$date\"", 0)
        }
        // For a string ending in "-03:00", tz is '-', tzH is "03:00", and the date part keeps
        // everything before the sign.
        val offsetIndex = date.length - 5
        val tz = date[offsetIndex - 1]
        val tzH = date.substring(offsetIndex)
        date = date.substring(0, offsetIndex - 1)
        var parsedDate: Date? = null
        // Formats with seconds come first because DateFormat.parse may stop before the end of the
        // text, so an HH:mm pattern would accept a value with seconds and drop them.
        val dateFormats = arrayOf<DateFormat>(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        )
        for (i in dateFormats.indices) {
            try {
                parsedDate = dateFormats[i].parse(date)
                break
            } catch (e: ParseException) {
                // Failures of earlier formats are swallowed, so a ParseException escapes only when
                // all four formats reject the text.
                if (i == 3) throw e
            }
        }

        //convert utc time to local time
        val serviceTz = SimpleDateFormat("HH:mm", Locale.getDefault())
        var tzHours = tzH
        if (tzHours.contains("+")) {
            tzHours = tzH.replace("+", "")
        }
        // The offset is parsed as a time of day, and its hour and minute fields are read back
        // below.
        val tzHoursParsed = serviceTz.parse(tzHours)
        val parsedDateCalendar = Calendar.getInstance()
        if (parsedDate != null) {
            parsedDateCalendar.time = parsedDate

        }
        val tzHoursCalendar = Calendar.getInstance()
        if (tzHoursParsed != null) {
            tzHoursCalendar.time = tzHoursParsed
        }
        // The offset's hour and minute fields are applied, with the opposite sign, which yields UTC. A
        // "+02:00" suffix subtracts two hours and "-03:00" adds three.
        val sing = if (tz == '+') -1 else 1
        parsedDateCalendar.add(
            Calendar.HOUR_OF_DAY,
            sing * tzHoursCalendar[Calendar.HOUR_OF_DAY]
        )
        parsedDateCalendar.add(
            Calendar.MINUTE,
            sing * tzHoursCalendar[Calendar.MINUTE]
        )
        // Adding the default zone's offset moves the UTC value into local time.
        // Daylight saving is included.
        return Date(
            parsedDateCalendar.timeInMillis +
                parsedDateCalendar.timeZone.getOffset(parsedDateCalendar.timeInMillis)
        )
    }

    @Throws(ParseException::class)
    fun parseRecurrence(jsonRecurrence: String): String? {
        // Invalid JSON makes the whole call return null.
        try {
            jsonObject = JSONObject(jsonRecurrence)
            recurrence = StringBuilder()
        } catch (exc: JSONException) {
            exc.printStackTrace()
            return null
        }
        // A missing frequency is only logged, so the rule then has no FREQ and the next part is
        // written without a leading ';'.
        try {
            val frequency: String =
                jsonObject.getString("frequency").uppercase(Locale.ROOT)
            recurrence.append("FREQ=").append(frequency)
        } catch (exc: JSONException) {
            try {
                VISXLog.warn(exc.message ?: "setFrequency JSONException message null")
            } catch (exc: JSONException) {
                exc.printStackTrace()
                return null
            }
        }

        try {
            appendIntervalAndDays()
            appendUntilAndMonths()
        } catch (exc: JSONException) {
            exc.printStackTrace()
            return null
        }
        return recurrence.toString()
    }

    private fun appendIntervalAndDays() {
        try {
            val interval = jsonObject.getInt("interval")
            // Each part gets a ';' only when something precedes it, so the first part written
            // never starts with a separator.
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            recurrence.append("INTERVAL=").append(interval)
        } catch (exc: JSONException) {
            VISXLog.warn(exc.message ?: "setInterval JSONException message null")
        }

        var daysInCalendarInt = formatIntArray(jsonObject, "daysInMonth", "BYMONTHDAY")
        if (daysInCalendarInt != "") {
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            recurrence.append(daysInCalendarInt)
        }

        try {
            // Each entry is an index into weekDayCodes, so [1,3] yields "BYDAY=MO,WE"; a missing
            // key adds nothing.
            val daysInWeek = jsonObject.getJSONArray("daysInWeek")
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            recurrence.append("BYDAY=")
            for (i in 0 until daysInWeek.length()) {
                if (i > 0) {
                    recurrence.append(",")
                }
                val daye = daysInWeek.getInt(i)
                val v = if (daye >= 0 && daye <= weekDayCodes.size - 1) weekDayCodes[daye] else null
                recurrence.append(v)
            }
        } catch (exc: JSONException) {  // Do nothing
        }

        daysInCalendarInt = formatIntArray(jsonObject, "daysInYear", "BYYEARDAY")
        if (daysInCalendarInt != "") {
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            recurrence.append(daysInCalendarInt)
        }
    }

    @Throws(ParseException::class)
    private fun appendUntilAndMonths() {
        try {
            // Without expires no UNTIL is written. A ParseException from parseDate is not caught
            // here or in parseRecurrence, so it reaches the caller.
            val expires = jsonObject.getString("expires")
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            // The converted local time is written without a zone designator.
            recurrence.append("UNTIL=")
                .append(
                    SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(
                        parseDate(expires)
                    )
                )
        } catch (exc: JSONException) {  // Do nothing
        }
        val caldarInt = formatIntArray(jsonObject, "monthsInYear", "BYMONTH")
        if (caldarInt != "") {
            if (recurrence.toString() != "") {
                recurrence.append(";")
            }
            recurrence.append(caldarInt)
        }
    }

    /**
     * Returns "" when the key is missing or not an array, so callers skip the part. Given [1,15]
     * for daysInMonth and "BYMONTHDAY", it returns "BYMONTHDAY=1,15", and an empty array still
     * returns "BYMONTHDAY=".
     */
    private fun formatIntArray(
        jsonObject: JSONObject,
        calAttrName: String,
        icalAttName: String
    ): String {
        val sb = StringBuilder()
        try {
            val `val` = jsonObject.getJSONArray(calAttrName)
            sb.append(icalAttName).append("=")
            for (i in 0 until `val`.length()) {
                if (i > 0) {
                    sb.append(",")
                }
                val day = `val`.getInt(i)
                sb.append(day)
            }
        } catch (exc: JSONException) {  // Do nothing
        }
        return sb.toString()
    }
}
