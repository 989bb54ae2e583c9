// Stand-in for a service that is not rebuilt: the device's calendar provider (authority
// com.android.calendar), written from the app's callers (Utils/CalendarUtils getAllCalenders and
// getCalendarEvents). A test or a run registers it, e.g.
// Robolectric.setupContentProvider(StubCalendarProvider.class, CalendarContract.AUTHORITY),
// and fills it with ContentResolver.insert.
package calendarstub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two in-memory tables, filled only by insert:
 * Calendars (insert at CalendarContract.Calendars.CONTENT_URI) and
 * Instances (insert at CalendarContract.Instances.CONTENT_URI, rows with BEGIN and END in millis).
 * A query of Instances reads the window from the URI's begin/end path segments and returns the
 * rows overlapping it (ends included); a selection naming CALENDAR_ID keeps only the rows whose
 * calendar id equals the first selection argument.
 */
public class StubCalendarProvider extends ContentProvider {
    private final List<ContentValues> calendars = new ArrayList<>();
    private final List<ContentValues> instances = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<ContentValues> rows = new ArrayList<>();
        if (segments.get(0).equals("calendars")) {
            rows.addAll(calendars);
        } else if (segments.get(0).equals("instances")) {
            long begin = Long.parseLong(segments.get(2));
            long end = Long.parseLong(segments.get(3));
            for (ContentValues row : instances) {
                if (row.getAsLong(CalendarContract.Instances.BEGIN) > end
                        || row.getAsLong(CalendarContract.Instances.END) < begin) {
                    continue;
                }
                if (selection != null && selection.contains(CalendarContract.Instances.CALENDAR_ID)
                        && !String.valueOf(row.get(CalendarContract.Instances.CALENDAR_ID)).equals(selectionArgs[0])) {
                    continue;
                }
                rows.add(row);
            }
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Keeps a copy of the row, giving it an _ID (its position, from 1) when it has none.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = uri.getPathSegments().get(0).equals("calendars") ? calendars : instances;
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(CalendarContract.Calendars._ID)) {
            row.put(CalendarContract.Calendars._ID, table.size() + 1);
        }
        table.add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong(CalendarContract.Calendars._ID));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
