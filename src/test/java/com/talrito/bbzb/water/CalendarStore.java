/*
 * Keeps an in-memory ContentProvider registered under the calendar authority when none resolves,
 * so the tests can read the app's calendar writes back. Each table is keyed by the URI's first
 * path segment. Insert appends a copy of the values and returns the row's 1-based position as its
 * id. Query returns every row of that table with the requested columns and ignores selection and
 * sort. Delete and update change nothing and report zero rows.
 */
package com.talrito.bbzb.water;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the host's calendar provider, which Robolectric lacks: keeps the inserted rows
 * of each table (calendars, events, reminders) in memory; a query lists a table's rows.
 */
public class CalendarStore extends ContentProvider {
    /**
     * Rows are grouped per first path segment, such as events or reminders; the lists only grow,
     * so a row's index plus one stays its id.
     */
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    static void registerIfMissing() {
        // Registers only when the package manager resolves no provider for the authority, so an
        // existing one is left in place.
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(CalendarContract.AUTHORITY, 0) == null) {
            Robolectric.setupContentProvider(CalendarStore.class, CalendarContract.AUTHORITY);
        }
    }

    private synchronized List<ContentValues> table(Uri uri) {
        // The table is created on first use, so a query on a table that was never written returns
        // an empty cursor.
        return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Without a projection, only the _id column is returned.
        String[] columns = projection != null ? projection : new String[]{"_id"};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<ContentValues> rows = table(uri);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // The _id is computed from the position, so the third row inserted reads 3, the
                // same id insert returned for it; a column the stored values lack reads as null.
                row[c] = columns[c].equals("_id") ? i + 1 : rows.get(i).get(columns[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = table(uri);
        // ContentValues' copy constructor keeps later changes by the caller out of the stored row.
        rows.add(new ContentValues(values));
        // The query part is cleared before the id is appended, so the returned URI is the table
        // path plus the id; the first insert into a table returns id 1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
