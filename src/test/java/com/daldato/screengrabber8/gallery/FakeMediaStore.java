/*
 * Serves the "media" authority in tests from one in-memory SQLite table named files. Query, insert
 * and delete go straight to that table whatever the URI, and update changes nothing. Insert
 * answers with the given URI plus the new row id. call records the URIs of the ClipData it is
 * handed in deleteRequest and returns an immutable PendingIntent, so a test can see which items a
 * delete request named and answer it itself.
 */
package com.daldato.screengrabber8.gallery;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/** The "media" provider for tests: one table of files, and the delete request of API 30+. */
public class FakeMediaStore extends ContentProvider {
    /**
     * The in-memory database lives as long as the provider; tests also read and delete its rows
     * directly through this field.
     */
    final SQLiteDatabase db = SQLiteDatabase.create(null);
    /**
     * Null until call runs; each call replaces it with a new list.
     */
    ArrayList<Uri> deleteRequest;

    @Override
    public boolean onCreate() {
        // The columns are exactly those the tests insert.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER, title TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure, which would then be appended as it
        // is.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A call whose extras lack clip_data fails here with a NullPointerException.
        ClipData uris = extras.getParcelable("clip_data", ClipData.class);
        deleteRequest = new ArrayList<>();
        for (int i = 0; i < uris.getItemCount(); i++) deleteRequest.add(uris.getItemAt(i).getUri());
        Bundle result = new Bundle();
        // The test action matches no activity, so the PendingIntent only serves as something for
        // the activity to launch and the test to answer.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent("test.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
}
