package com.welmezo.kb1;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Android's media store, registered for the authority "media" where Robolectric's
 * own provider refuses SaveToSDTask's calls. It keeps the rows in memory: insert stores them,
 * delete removes those whose column equals the argument of a "column=?" selection, and getType
 * answers a row's mime type.
 */
public class MediaStoreStub extends ContentProvider {
	private final Map<Long, ContentValues> rows = new HashMap<>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.put(nextId, new ContentValues(values));
		return ContentUris.withAppendedId(uri, nextId++);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String column = selection.replace("=?", "");
		int before = rows.size();
		rows.values().removeIf(row -> selectionArgs[0].equals(row.getAsString(column)));
		return before - rows.size();
	}

	@Override
	public String getType(Uri uri) {
		ContentValues row = rows.get(ContentUris.parseId(uri));
		return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Always null, unlike Android's media store, which answers a query with a cursor.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
