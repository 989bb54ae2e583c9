package com.misavik.getitdone.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.R;
import com.misavik.getitdone.act.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarUtils {
    private static final String TAG = "CalendarUtils";

    /**
     * Returns true only if every listed permission is granted, and true when none are passed.
     * Otherwise it requests all of them with requestCode and returns false, so
     * the result arrives later through the activity's permission callback.
     */
    public static boolean checkCalendarPermission(int requestCode , Activity activity , String... permissions){
        boolean hasPermission = true;
        for (String permission : permissions){
            hasPermission = hasPermission &&
                    (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
        }
        if (!hasPermission){
            ActivityCompat.requestPermissions(activity, permissions,
                    requestCode);
        }

        return hasPermission;
    }

    public static ArrayList<MyCalendar> getAllCalenders(Context context){
        String[] projection = new String[] {
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT};
        Uri calendars = CalendarContract.Calendars.CONTENT_URI;

        ContentResolver contentResolver = context.getContentResolver();

        Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);

        // Column indexes follow the projection: 0 is _ID, 2 is the display name, 3 is the owner
        // account. No cursor or no rows gives an empty list, never null.
        if (managedCursor != null && managedCursor.getCount() > 0) {
            managedCursor.moveToFirst();
            int[] calId = new int[managedCursor.getCount()];
            String[] calName = new String[managedCursor.getCount()];
            String[] calendar = new String[managedCursor.getCount()];
            ArrayList<MyCalendar> calendarsArray = new ArrayList<>();

            for (int i = 0; i < managedCursor.getCount(); i++) {
                calId[i] = managedCursor.getInt(0);
                calName[i] = managedCursor.getString(2);
                calendar[i] = managedCursor.getString(3);
                managedCursor.moveToNext();
                calendarsArray.add(new MyCalendar(calId[i] , calName[i] , calendar[i]));
            }
            managedCursor.close();
            return calendarsArray;
        } else {
            Log.e("@calendar", "No calendar found in the device");
        }
        if (managedCursor != null) {
            managedCursor.close();
        }
        return new ArrayList<>();
    }

    public static List<Event> getCalendarEvents(Context context, String calendarId, Calendar calendar) {
        List<Event> eventList = new ArrayList<>();
        String[] projection = new String[] {
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.TITLE ,
                CalendarContract.Instances.DESCRIPTION ,
                CalendarContract.Instances.BEGIN ,
                CalendarContract.Instances.END ,
                CalendarContract.Instances.DURATION ,
                CalendarContract.Instances.EVENT_COLOR};


        // The window runs from midnight of the given local day to one day later, passed as the
        // begin and end path segments of the Instances URI.
        Calendar beginCalendar = Calendar.getInstance(Locale.getDefault());
        beginCalendar.setTimeInMillis(calendar.getTimeInMillis());
        beginCalendar.set(Calendar.HOUR_OF_DAY , 0);
        beginCalendar.set(Calendar.MINUTE , 0);
        beginCalendar.set(Calendar.SECOND , 0);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(beginCalendar.getTimeInMillis());
        endCalendar.add(Calendar.DAY_OF_YEAR , 1);

        String selectionArgs[] = {calendarId};


        ContentResolver contentResolver = context.getContentResolver();

        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        builder.appendPath(Long.toString(beginCalendar.getTimeInMillis()));
        builder.appendPath(Long.toString(endCalendar.getTimeInMillis()));

        Cursor managedCursor = contentResolver.query(
                builder.build() ,
                projection ,
                "((" + CalendarContract.Instances.CALENDAR_ID + "= ?))",
                selectionArgs,
                null);

        int count = managedCursor.getCount();
        if (count > 0){
            managedCursor.moveToFirst();
            for (int i = 0; i < count; i++){

                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Rows missing a begin or end time are skipped instead of being added with null
                // dates.
                if (managedCursor.getString(3) != null){
                    startDate.setTimeInMillis(Long.parseLong(managedCursor.getString(3)));
                }else {
                    startDate = null;
                }
                if ( managedCursor.getString(4) != null){
                    endDate.setTimeInMillis(Long.parseLong(managedCursor.getString(4)));
                }else {
                    endDate = null;
                }

                int rowId = managedCursor.getInt(0);
                String taskName = managedCursor.getString(1);

                String taskNote =  context.getString(R.string.tap_event_to_calendar);
                String eventDuration = managedCursor.getString(5);
                int eventColor = managedCursor.getInt(6);
                if (startDate != null && endDate != null) {
                    Event event = new Event(taskName , taskNote , Fragment1.selectedDay.getQuery() , Fragment1.selectedDay.getWeek_nbr() , startDate, endDate , eventColor , false , false , false );
                    // The id is the negated calendar event id, so any code mapping it back to the
                    // calendar must negate it again.
                    event.setId(-rowId);
                    eventList.add(event);
                }

                managedCursor.moveToNext();

            }
        }
        managedCursor.close();

        return eventList;
    }

    /* a useful method to convert a calender day into an actual integer
    Saturday = 0 , Sunday = 1 , ......   , Friday = 6*/
    public static int calendarDayToInt(int day){
        // Expects a DAY_OF_WEEK value in 1..7. Here 7 (Saturday) wraps to 0 and the rest keep
        // their value.
        return day % 7;
    }

    /**
     * Inverse of stringToCalanderDay for 1..7; any other value gives an empty string.
     */
    public static String calendarDayToString(int day){
        switch (day){
            case Calendar.SUNDAY:
                return "SUNDAY";
            case Calendar.MONDAY:
                return "MONDAY";
            case Calendar.TUESDAY:
                return "TUESDAY";
            case Calendar.WEDNESDAY:
                return "WEDNESDAY";
            case Calendar.THURSDAY:
                return "THURSDAY";
            case Calendar.FRIDAY:
                return "FRIDAY";
            case Calendar.SATURDAY:
                return "SATURDAY";
            default:
                return "";
        }
    }

    /**
     * Only exact upper-case names match; anything else gives 0, and null throws
     * NullPointerException at the switch.
     */
    public static int stringToCalanderDay(String day){
        switch (day){
            case "SUNDAY":
                return Calendar.SUNDAY;
            case "MONDAY" :
                return Calendar.MONDAY;
            case "TUESDAY":
                return Calendar.TUESDAY;
            case "WEDNESDAY":
                return Calendar.WEDNESDAY;
            case "THURSDAY":
                return Calendar.THURSDAY;
            case "FRIDAY" :
                return Calendar.FRIDAY;
            case "SATURDAY":
                return Calendar.SATURDAY;
            default:
                return 0;
        }
    }

    /**
     * Returns midnight of the most recent configured first weekday, today included.
     */
    private static Calendar getCurrentWeekBeginning(SharedPreferences sharedPreferences){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int firstDayOfWeek = Integer.parseInt(sharedPreferences.getString(SettingsActivity.FIRST_WEEK_DAY_KEY , "7"));
        // Steps back one day at a time, at most six steps for a value in 1..7. Any other value
        // never matches and the loop does not end.
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek){
            calendar.add(Calendar.DAY_OF_YEAR , - 1);
        }

        calendar.set(Calendar.SECOND , 0);
        calendar.set(Calendar.MINUTE , 0);
        calendar.set(Calendar.HOUR_OF_DAY , 0);
        return calendar;
    }


    /**
     * @return the index of the current week in the four-week cycle (0, 1, 2 or 3)
     */
    public static int getCurrentWeek(Context context){
        // Single-week mode always reports week 0 and touches no stored dates.
        if (SPUtils.isSingleWeekEnabled(context)) return 0;

        Calendar today = now();
        Calendar firstDayOfEffectiveWeek = Calendar.getInstance(Locale.getDefault());
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.zakdev.getitdone.planner", Context.MODE_PRIVATE);
        long first_week_date = sharedPreferences.getLong("FIRST_WEEK_DATE_KEY", -1);
        boolean first_week_day_edited = defaultPreference.getBoolean("FIRST_WEEK_DAY_EDITED_KEY", false);
        // FIRST_WEEK_DAY_KEY holds a DAY_OF_WEEK number as text, and the default "7" is Saturday.
        // Non-numeric text throws NumberFormatException. A number outside 1..7 never matches in
        // the loop below, so the loop does not end.
        int first_week_day = Integer.parseInt(defaultPreference.getString(SettingsActivity.FIRST_WEEK_DAY_KEY, "7"));

        /*first check if the first wee date is set */
        if (first_week_date == -1){
            while (firstDayOfEffectiveWeek.get(Calendar.DAY_OF_WEEK) != first_week_day){
                firstDayOfEffectiveWeek.add(Calendar.DATE , -1);
            }
            firstDayOfEffectiveWeek.set(Calendar.SECOND , 0);
            firstDayOfEffectiveWeek.set(Calendar.MINUTE , 0);
            firstDayOfEffectiveWeek.set(Calendar.HOUR_OF_DAY , 0);
            long dateInMillis = firstDayOfEffectiveWeek.getTimeInMillis();
            sharedPreferences.edit().putLong("FIRST_WEEK_DATE_KEY" , dateInMillis).apply();
            return 0;
        }else {
            /*
             * Those two edge cases are related to week change in the first case
             * we detect if the user has manually changed the first day of the week ,
             * and we adjust the date of the first day of the new week as planned
             */

            if (first_week_day_edited){
                // Moves the stored start to the newly chosen weekday within the same calendar
                // week, keeping its time of day. The edited flag is then cleared so this runs once
                // per change.
                firstDayOfEffectiveWeek.setTimeInMillis(first_week_date);
                firstDayOfEffectiveWeek.set(Calendar.DAY_OF_WEEK , first_week_day);
                first_week_date = firstDayOfEffectiveWeek.getTimeInMillis();
                sharedPreferences.edit().putLong("FIRST_WEEK_DATE_KEY" , first_week_date).apply();
                defaultPreference.edit().putBoolean("FIRST_WEEK_DAY_EDITED_KEY" , false).apply();
            }
            else {
                // When App.v4fix is 22, a stored start whose hour is not 0 is set to hour 0 and
                // saved. The count below still uses the value read earlier, so the corrected date
                // takes effect from the next call.
                if (App.v4fix == 22){
                    firstDayOfEffectiveWeek.setTimeInMillis(first_week_date);
                    int hours = firstDayOfEffectiveWeek.get(Calendar.HOUR_OF_DAY);
                    if (hours != 0){
                        firstDayOfEffectiveWeek.set(Calendar.HOUR_OF_DAY , 0);
                        long fixed_first_week_date = firstDayOfEffectiveWeek.getTimeInMillis();
                        Log.d(TAG, "getCurrentWeek: correcting ...");
                        sharedPreferences.edit().putLong("FIRST_WEEK_DATE_KEY" , fixed_first_week_date).apply();
                    }
                }
            }

            long difference = today.getTimeInMillis() - first_week_date;
            // A day is 86,400,000 ms. Whole days, then whole weeks, then modulo 4: 20 days after
            // the stored start gives 2 weeks → 2, and 30 days gives 4 weeks → 0.
            return (int) (((difference / (1000 * 60 * 60 * 24)) / 7) % 4);
        }
    }

    /**
     * Returns the DAY_OF_WEEK number from settings, 7 (Saturday) by default. Non-numeric text
     * throws NumberFormatException.
     */
    public static int getFistDayInWeek(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return Integer.parseInt(sharedPreferences.getString(SettingsActivity.FIRST_WEEK_DAY_KEY , "7"));
    }

    /**
     * Zero-based: January is 0.
     */
    public static int getCurrentMonth(){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Reads a time and a day out of free text and colors each recognized part of the EditText with
     * a span. Works from the current moment; returns null when nothing was recognized.
     */
    public static Calendar parseDate(CharSequence search, EditText et, Context contextForCheck) {

        //choosing color
        int highlightColor = ContextCompat.getColor(contextForCheck, R.color.pink);

        //get input
        Editable input = et.getText();

        //begin calendar
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        //time check
        boolean isThereTime = false;
        boolean timeOfDay = false;
        int hours = -1;
        int minutes = -1;
        String[] timeFormats = new String[]{"00:00", "0:00", "00 am", "00 pm", "0 am", "0 pm", "at 00", "at 0"};
        String currentFormat = null;
        int formatPos = -1;
        int formatLength = -1;
        String lowerSearchCase = search.toString().toLowerCase();
        String lowerSearchCase2 = search.toString().toLowerCase();
        //let's loop all characters of string
        for (int i = 0; i < lowerSearchCase2.length(); i++) {
            //if current character is digit
            if (lowerSearchCase2.charAt(i) >= '0' && lowerSearchCase2.charAt(i) <= '9') {
                //replace digit with 0, we are using it to check, if the string contains time format,
                //above formats without real parameters in hours and minutes
                lowerSearchCase2 = lowerSearchCase2.replace(lowerSearchCase2.charAt(i), '0');
            }
        }

        // Order matters: "00:00" comes before "0:00", which it contains, and two-digit forms come
        // before one-digit ones, so "10:30" is not read as "0:30". Only the first matching shape,
        // at its first occurrence, is used.
        for (String timeFormat : timeFormats) {
            //write in each loop iteration.. if last characters from string "lowerSearchCase2" are same as format,
            //we will found that
            if (lowerSearchCase2.contains(timeFormat)) {
                currentFormat = timeFormat;
                //store time stamp
                formatPos = lowerSearchCase2.indexOf(currentFormat);
                //store length of time stamp
                formatLength = currentFormat.length();
                //break loop, we found time stamp..
                break;
            }
        }

        if (currentFormat != null) {
            isThereTime = true;

            //get string with our time data
            String rawTime = lowerSearchCase.substring(formatPos, formatPos + formatLength);

            //parse time str
            switch (currentFormat) {
                case "00:00":
                    hours = Integer.valueOf(rawTime.split(":")[0]);
                    minutes = Integer.valueOf(rawTime.split(":")[1]);
                    // Without am or pm right after the time, hours 1..11 count as morning and
                    // 12..23 as afternoon; hour 0 is midnight (see below). For example, "18:45"
                    // becomes 6 PM, which is 18:45.
                    if (lowerSearchCase.startsWith(" am", formatPos + formatLength))
                        timeOfDay = true;
                    else if (lowerSearchCase.startsWith(" pm", formatPos + formatLength))
                        timeOfDay = false;
                    else
                        timeOfDay = Integer.valueOf(rawTime.split(":")[0]) < 12 && Integer.valueOf(rawTime.split(":")[0]) != 0;
                    break;
                // Example: "call at 9:30 pm tomorrow" becomes "call at 0:00 pm tomorrow", which
                // matches "0:00". rawTime is "9:30" and " pm" makes it PM, giving 21:30 the next
                // day.
                case "0:00":
                    hours = Integer.valueOf(rawTime.split(":")[0]);
                    minutes = Integer.valueOf(rawTime.split(":")[1]);
                    timeOfDay = !lowerSearchCase.startsWith(" pm", formatPos + formatLength);
                    break;
                case "00 am":
                    // A two-digit hour above 12 followed by "am" is rejected, and no time is taken
                    // from it. A weekday or keyword found below can still make the result
                    // non-null.
                    if (Integer.valueOf(rawTime.split(" ")[0]) <= 12) {
                        hours = Integer.valueOf(rawTime.split(" ")[0]);
                        minutes = 0;
                        timeOfDay = true;
                    } else
                        isThereTime = false;
                    break;
                case "00 pm":
                    hours = Integer.valueOf(rawTime.split(" ")[0]);
                    minutes = 0;
                    timeOfDay = false;
                    break;
                case "0 am":
                    hours = Integer.valueOf(rawTime.split(" ")[0]);
                    minutes = 0;
                    timeOfDay = true;
                    break;
                case "0 pm":
                    hours = Integer.valueOf(rawTime.split(" ")[0]);
                    minutes = 0;
                    timeOfDay = false;
                    break;
                case "at 00":
                    hours = Integer.valueOf(rawTime.split(" ")[1]);
                    minutes = 0;
                    // "at 10pm": am or pm counts only when it follows the hour, not inside
                    // another word such as "team".
                    if (lowerSearchCase.startsWith("am", formatPos + formatLength))
                        timeOfDay = true;
                    else if (lowerSearchCase.startsWith("pm", formatPos + formatLength))
                        timeOfDay = false;
                    else
                        timeOfDay = Integer.valueOf(rawTime.split(" ")[1]) < 12 && Integer.valueOf(rawTime.split(" ")[1]) != 0;
                    break;
                case "at 0":
                    hours = Integer.valueOf(rawTime.split(" ")[1]);
                    minutes = 0;
                    timeOfDay = !lowerSearchCase.startsWith("pm", formatPos + formatLength);
                    break;
            }

            if (isThereTime)
                input.setSpan(new ForegroundColorSpan(highlightColor), formatPos, formatPos + rawTime.length(), Spanned.SPAN_COMPOSING);
        }

        List<String> checkers = new ArrayList<>();
        // Short names carry a space on each side so they do not match inside other words. They are
        // therefore missed at the very start or end of the text.
        String[] parsePos = new String[]{"tomorrow", "next week", "next month", "evening", "morning", "saturday", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", " sat ", " sun ", " mon ", " tue ", " wed ", " thu ", " fri "};

        //let's loop all text position array
        for (String i : parsePos) {
            if (lowerSearchCase.contains(i)) {
                checkers.add(i);
                isThereTime = true;
            }
        }

        boolean wasDateUpdated = false;
        //check all words which contains date or time info
        for (String i : checkers) {
            //get position of string element, which contains date
            int pos = lowerSearchCase.indexOf(i);
            switch (i) {
                case "tomorrow":
                    //update date (add 1 day)
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    //set colorspan for word "tomorrow"
                    input.setSpan(new ForegroundColorSpan(highlightColor), pos, pos + i.length(), Spanned.SPAN_COMPOSING);
                    wasDateUpdated = true;
                    break;
                case "evening":
                    //set colorspan for word "evening"
                    input.setSpan(new ForegroundColorSpan(highlightColor), pos, pos + i.length(), Spanned.SPAN_COMPOSING);
                    timeOfDay = false;
                    break;
                case "morning":
                    //set colorspan for word "morning"
                    input.setSpan(new ForegroundColorSpan(highlightColor), pos, pos + i.length(), Spanned.SPAN_COMPOSING);
                    timeOfDay = true;
                    break;
            }
        }

        // Any "tomorrow" skips this whole pass, so weekday names and "next week"/"next month"
        // beside it are ignored.
        if (!wasDateUpdated) { //if date was not updated by tomorrow word, let's go forward
            for (String i : checkers) {
                //get position of string element, which contains date
                int pos = lowerSearchCase.indexOf(i);
                input.setSpan(new ForegroundColorSpan(highlightColor), pos, pos + i.length(), Spanned.SPAN_COMPOSING);
                switch (i) {
                    case "next week": //if word is next week, add one week to current date
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        break;
                    case "next month": //if word is next month, add one month to current date
                        calendar.add(Calendar.MONTH, 1);
                        break;
                    case "evening":
                        timeOfDay = false;
                        break;
                    case "morning":
                        timeOfDay = true;
                        break;
                    case " sat ":
                    case "saturday":
                        // A named day stays within the calendar's current week, so it can fall
                        // before today.
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                        break;
                    case " sun ":
                    case "sunday":
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        break;
                    case " mon ":
                    case "monday":
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        break;
                    case " tue ":
                    case "tuesday":
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                        break;
                    case " wed ":
                    case "wednesday":
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                        break;
                    case " thu ":
                    case "thursday":
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                        break;
                    case " fri ":
                    case "friday":
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                        break;
                }
            }
        }

        if (hours == 0) { //hour 0 is midnight: 0 on the 12h clock, and AM
            timeOfDay = true;
        } else if (hours >= 12) { //if we have 24h format, subtract 12
            hours = hours - 12;
        }

        if (hours != -1)
            calendar.set(Calendar.HOUR, hours); //set hours
        if (minutes != -1)
            calendar.set(Calendar.MINUTE, minutes);//set minutes
        // AM_PM is set in every case. Unless a morning time or "morning" was found, it is PM, even
        // when only a date was given.
        if (timeOfDay)
            calendar.set(Calendar.AM_PM, Calendar.AM);
        else
            calendar.set(Calendar.AM_PM, Calendar.PM);

        // isThereTime is set by a time pattern or by any keyword above.
        if (isThereTime)
            return calendar;
        else
            return null;
    }

    public static Calendar now(){
        return Calendar.getInstance(Locale.getDefault());
    }

    public static Date getTime(){
        return now().getTime();
    }

    public static Calendar getTodayCalendar(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar;
    }
    /**
     * Steps the task's reminder date forward by its repeat rule, working on a clone so the task's
     * own Calendar is left as is. A null repeat type throws NullPointerException at the switch.
     */
    public static Calendar getNextTaskOccurrence(Task task){
        Calendar nextDueDate = null;
        Calendar endDate = task.getEndDate();
        int repeatEvery = task.getRepeatsEvery();
        int dayOfMonth = task.getDayOf();
        String repeatType = task.getRepeatType();
        switch (repeatType){
            case "REPEAT_TYPE_DAY":
                nextDueDate = (Calendar) task.getReminderDate().clone();
                nextDueDate.add(Calendar.DAY_OF_YEAR , repeatEvery);
                break;
            case "REPEAT_TYPE_WEEK":
                nextDueDate = (Calendar) task.getReminderDate().clone();
                nextDueDate.add(Calendar.WEEK_OF_YEAR , repeatEvery);
                break;
            case "REPEAT_TYPE_MONTH":
                nextDueDate = (Calendar) task.getReminderDate().clone();
                nextDueDate.set(Calendar.DAY_OF_MONTH , 1);
                nextDueDate.add(Calendar.MONTH , repeatEvery);
                // After jumping to day 1 and adding repeatEvery months, the day is capped to that
                // month's length. For example, dayOf 31 gives 30 in a 30-day month and 28 in a
                // non-leap February.
                dayOfMonth = Math.min(dayOfMonth , nextDueDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                nextDueDate.set(Calendar.DAY_OF_MONTH , dayOfMonth);
                break;
            case "REPEAT_TYPE_YEAR":
                nextDueDate = (Calendar) task.getReminderDate().clone();
                nextDueDate.set(Calendar.DAY_OF_YEAR , 1);
                nextDueDate.add(Calendar.YEAR , repeatEvery);
                // dayOf is used as a day of the year here and is capped at 365 or 366 for the
                // target year.
                dayOfMonth = Math.min(dayOfMonth , nextDueDate.getActualMaximum(Calendar.DAY_OF_YEAR));
                nextDueDate.set(Calendar.DAY_OF_YEAR , dayOfMonth);
                break;
            case "REPEAT_TYPE_CUSTOM_DAYS":
                /*
                 * this case is a little tricky
                 * assume we have weather the user wants to be repeated the task on monday , Wednesday and Friday each 2 weeks
                 * now if the task is triggred lets say on Thursday what next due date should we set ?
                 * if we always increment the date by two weeks , that means that we will trigger the task
                 * on Monday.ok
                 * but thats wrong because the user want to trigger the task on Monday , than on Wednesday ,
                 * then on friday
                 * if we always increment the date by 2 weeks we will skip the task on wednesday and friday
                 *
                 * The solution is fairly simply.
                 * just compare the current due date and the next trigger date with the the number of weeks(or days..)
                 * specified mod the number of iterations on the list of the desired dates.
                 * this way will increment the date according to the current position on the list .
                 *
                 */
                nextDueDate = (Calendar) task.getReminderDate().clone();
                // daysOf is a comma list of Calendar DAY_OF_WEEK numbers (1 = Sunday ... 7 =
                // Saturday), taken in list order. An empty or non-numeric entry throws
                // NumberFormatException.
                String[] sch = task.getDaysOf().split(",");
                List<Integer> daysList = new ArrayList<>();
                int nextDayIndex = 0;  /* this indecate how many days in the week from current time to the next trigger */
                boolean flag = false;
                for (String s : sch){
                    int day = Integer.parseInt(s);
                    if (nextDueDate.get(Calendar.DAY_OF_WEEK) == day) flag =  true;
                    // nextDayIndex counts the entries before the one matching the reminder's
                    // weekday and stops growing once it is found.
                    if (!flag) nextDayIndex++;
                    daysList.add(Integer.parseInt(s));
                }

                nextDayIndex += 1; /* here we increment nextdayIndex by one*/
                // Example with days "2,4,6": a reminder on Wednesday (4) finds one entry before
                // it, so index 2 picks Friday (6). A reminder on Friday gives 3 % 3 = 0 and picks
                // Monday (2), which then lands before the reminder and moves on by repeatEvery
                // weeks.
                int finalPos = nextDayIndex%daysList.size(); /* here we take the module of the days list */
                finalPos = daysList.get(finalPos); /* point to the place of the date we want to set to nextDueDate */
                // set(DAY_OF_WEEK) keeps the calendar inside its current week. Picking an earlier
                // day from the list therefore lands on or before the old reminder, and the check
                // below pushes it forward by repeatEvery weeks.
                nextDueDate.set(Calendar.DAY_OF_WEEK , finalPos);

                /* if the chosen day wrapped around to the start of the days list,
                 * move forward by the repeat interval in weeks
                 */

                if (nextDueDate.compareTo(task.getReminderDate()) <= 0){ /*this means that nextdue date is not after the current reminder -> the days list wrapped around */
                    nextDueDate.add(Calendar.WEEK_OF_YEAR ,  repeatEvery);
                }

                break;
            default:
                nextDueDate = null;
                break;
        }
        // Null comes back both for an unknown repeat type and when the next occurrence is after
        // the task's end date, so callers cannot tell the two apart.
        return nextDueDate != null && nextDueDate.after(endDate) ? null : nextDueDate;
    }

    /**
     * Same rules as the Task overload, with explicit inputs. A null repeatType returns null, and a
     * result after endDate also returns null. daysOfWeek is read only for
     * REPEAT_TYPE_CUSTOM_DAYS and must then be non-null.
     */
    public static Calendar getNextTaskOccurrence(Calendar reminderDate, Calendar endDate , String repeatType, int dayOfMonth, String daysOfWeek, int repeatEvery) {
        Calendar newReminderDate = (Calendar) reminderDate.clone();

        if (repeatType == null) {
            return null;
        }

        switch (repeatType) {
            case "REPEAT_TYPE_DAY":
                newReminderDate.add(Calendar.DAY_OF_YEAR, repeatEvery);
                break;
            case "REPEAT_TYPE_WEEK":
                newReminderDate.add(Calendar.WEEK_OF_YEAR, repeatEvery);
                break;
            case "REPEAT_TYPE_MONTH":
                newReminderDate.set(Calendar.DAY_OF_MONTH, 1);
                newReminderDate.add(Calendar.MONTH, repeatEvery);
                dayOfMonth = Math.min(dayOfMonth, newReminderDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                newReminderDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                break;
            case "REPEAT_TYPE_YEAR":
                newReminderDate.set(Calendar.DAY_OF_YEAR, 1);
                newReminderDate.add(Calendar.YEAR, repeatEvery);
                dayOfMonth = Math.min(dayOfMonth, newReminderDate.getActualMaximum(Calendar.DAY_OF_YEAR));
                newReminderDate.set(Calendar.DAY_OF_YEAR, dayOfMonth);
                break;
            case "REPEAT_TYPE_CUSTOM_DAYS":
                /*
                 * this case is a little tricky
                 * assume we have weather the user wants to be repeated the task on monday , Wednesday and Friday each 2 weeks.
                 * now if the task is triggered lets say on Thursday what next due date should we set ?
                 * if we always increment the date by two weeks , that means that we will trigger the task
                 * on Monday.ok
                 * but thats wrong because the user want to trigger the task on Monday , than on Wednesday ,
                 * then on friday
                 * if we always increment the date by 2 weeks we will skip the task on wednesday and friday
                 *
                 * The solution is fairly simply.
                 * just compare the current due date and the next trigger date with the the number of weeks(or days..)
                 * specified mod the number of iterations on the list of the desired dates.
                 * this way will increment the date according to the current position on the list .
                 *
                 */
                String[] sch = daysOfWeek.split(",");
                List<Integer> daysList = new ArrayList<>();
                int nextDayIndex = 0;  /* this indicate how many days in the week from current time to the next trigger */
                boolean flag = false;
                for (String s : sch) {
                    int day = Integer.parseInt(s);
                    if (newReminderDate.get(Calendar.DAY_OF_WEEK) == day) flag = true;
                    if (!flag) {
                        nextDayIndex++;
                    }
                    daysList.add(Integer.parseInt(s));
                }

                nextDayIndex += 1; /* here we increment nextDayIndex by one*/
                int finalPos = nextDayIndex % daysList.size(); /* here we take the module of the days list */
                finalPos = daysList.get(finalPos); /* point to the place of the date we want to set to newReminderDate */
                newReminderDate.set(Calendar.DAY_OF_WEEK, finalPos);

                if (newReminderDate.compareTo(reminderDate) <= 0) { /*this means that newReminderDate is not after the current reminder -> the days list wrapped around */
                    newReminderDate.add(Calendar.WEEK_OF_YEAR, repeatEvery);
                }
                break;

            default:
                newReminderDate = null;
                break;
        }

        return newReminderDate != null && newReminderDate.after(endDate) ? null : newReminderDate;
    }

    public static void printCalendarInLog(Calendar calendar, String title){
        if (calendar == null){
            Log.d(TAG, "printCalendarInLog: title: " +
                    title +
                    " :  null" );
            return;
        }
        // Locale.US keeps month names and the AM/PM marker in English whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a  dd MMM yyyy", Locale.US);
        String logMessage = simpleDateFormat.format(calendar.getTime());
        Log.d(TAG, "printCalendarInLog: title: " +
                title +
                " : " +
                logMessage);
    }

    public static boolean weekChangeDetected(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.zakdev.getitdone.planner" , Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long lastTimeCheck = sharedPreferences.getLong("last_week_change_check_millis", -1);
        // The first call only stores the current week's beginning and reports no change.
        if (lastTimeCheck == -1){
            sharedPreferences.edit()
                    .putLong("last_week_change_check_millis", getCurrentWeekBeginning(PreferenceManager.getDefaultSharedPreferences(context)).getTimeInMillis())
                    .apply();
        }else {
            long difference = calendar.getTimeInMillis() - lastTimeCheck;
            // A change is reported once at least 7 whole days have passed since the stored week
            // start. The stored value then moves to the start of the current week, so the next
            // report needs another 7 days.
            int weeks = (int) ((difference / (1000 * 60 * 60 * 24)) / 7);
            if (weeks >= 1){
                sharedPreferences.edit().putLong("last_week_change_check_millis",
                        getCurrentWeekBeginning(PreferenceManager.getDefaultSharedPreferences(context)).getTimeInMillis()).apply();

                return true;
            }
        }

        return false;
    }

    public static String getMinutesHouresFormat(Calendar calendar) {
        // Example: 5 March at 9:07 gives "5/03 at 09:07". The day is not padded; the month and the
        // 24-hour time are.
        SimpleDateFormat format = new SimpleDateFormat("d/MM", Locale.US);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String result = format.format(calendar.getTime());

        String time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);

        result = result.concat(" at ").concat(time);

        return result;
    }
}
