/*
 * Turns a content or file Uri into a filesystem path string, or null when it cannot. getPath first
 * rewrites document Uris from the external storage, downloads and media providers, either straight
 * into a path or into a content Uri plus an _id selection. It then reads the DATA column through
 * the content resolver for content Uris, or returns the path of file Uris. getImageDataPath does
 * only the DATA lookup, for Uris that already point at a media row. The three is*Document checks
 * compare the Uri authority, and getPath branches on their results.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class PathUtil {
    public static String getPath(final Context context, final Uri uri) throws URISyntaxException {
        Uri newUri = uri;
        // DocumentsContract exists only from API 19, so older devices skip straight to the scheme
        // check.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String[] selectionArgs = null;
        String selection = null;
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The volume prefix before the colon is dropped and the primary external storage
                // directory is always used: a document id of "primary:DCIM/a.jpg" gives that
                // directory plus "/DCIM/a.jpg".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A document id that is not numeric gives null.
                try {
                    newUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    newUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    newUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    newUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Document id "image:42" queries the images table with _id=? and argument "42".
                // For any other type prefix, newUri stays the document Uri, but the selection is
                // still applied.
                selection = "_id=?";
                selectionArgs = new String[] { split[1] };
            }
        }
        // Any failure in the query, including a null cursor or a missing column, falls through to
        // the null return; the cursor is closed in every case.
        if ("content".equalsIgnoreCase(newUri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(newUri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(newUri.getScheme())) {
            return newUri.getPath();
        }
        return null;
    }
    /**
     * Reads the DATA column (the file path) of the first row a gallery Uri resolves to, or returns
     * null when there is no cursor, row or column. The cursor is always closed.
     */
    public static String getImageDataPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        } finally {
            cursor.close();
        }
    }
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }
}
