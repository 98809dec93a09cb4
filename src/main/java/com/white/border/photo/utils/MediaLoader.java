/*
 * Builds lists of MediaModel entries on a new background thread, either from the system media
 * store (images, audio, video) or by walking a folder, and then posts the finished list to the
 * main looper, so callbacks always run on the UI thread. deleteMedia removes the file and then its
 * media store row on the caller's thread.
 */
package com.white.border.photo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.white.border.photo.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Lists local media on a background thread and delivers the list on the main thread.
 */
public class MediaLoader {

    public interface MediaLoaderCallback {
        void onMediaLoaded(ArrayList<MediaModel> list);
    }

    /**
     * Matched against the lower-cased file name, so ".JPG" is accepted too.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    public static void loadImages(Context context, MediaLoaderCallback callback) {
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, callback);
    }

    public static void loadAudios(Context context, MediaLoaderCallback callback) {
        query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, callback);
    }

    public static void loadVideos(Context context, MediaLoaderCallback callback) {
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, callback);
    }

    private static void query(Context context, Uri uri, int flag, MediaLoaderCallback callback) {
        // Keeps the application context so the background thread does not hold on to an activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Images read only the file path; audio and video also read the duration column, which
            // is index 1 below.
            String[] projection = flag == 0 ? new String[]{MediaStore.MediaColumns.DATA}
                    : new String[]{MediaStore.MediaColumns.DATA, "duration"};
            try (Cursor cursor = app.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // The query may return null, and then the list stays empty.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Entries without a file path are skipped.
                    if (path == null) continue;
                    // Duration text is only built for flag 1 and 2; images get null.
                    list.add(new MediaModel(path, flag, flag == 0 ? null : formatDuration(cursor.getLong(1))));
                }
            } catch (RuntimeException e) {
                // Without read access the list stays empty.
                e.printStackTrace();
            }
            // Runs even after a failure, so the callback always gets a list, which may be empty.
            deliver(callback, list);
        }).start();
    }

    /**
     * Lists the image files in dir, newest first; with includeSubDirs the folders below it too.
     */
    public static void loadMediaFromDir(Context context, String dir, boolean includeSubDirs, MediaLoaderCallback callback) {
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            // Collects the matching files first so they can be sorted as one list.
            collectImages(new File(dir), includeSubDirs, files);
            // Sorts by last-modified time, largest first, so the newest file comes first.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            ArrayList<MediaModel> list = new ArrayList<>();
            for (File file : files) list.add(new MediaModel(file.getAbsolutePath(), 0, null));
            deliver(callback, list);
        }).start();
    }

    private static void collectImages(File dir, boolean includeSubDirs, ArrayList<File> out) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing, is not a folder or cannot be read, and then
        // nothing is added.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Passes true further down, so when sub-folders are included every level below is
                // walked.
                if (includeSubDirs) collectImages(file, true, out);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                for (String extension : IMAGE_EXTENSIONS) {
                    if (name.endsWith(extension)) {
                        out.add(file);
                        // Stops at the first matching extension so a file is added only once.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes the file and its media library entry.
     */
    public static void deleteMedia(Context context, String path) {
        // The result of the file delete is ignored; the media store row is removed either way.
        new File(path).delete();
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds down to whole seconds; 65000 ms gives "01:05", and 3725000 ms (3725 s) gives
     * "1:02:05".
     */
    private static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return seconds >= 3600
                ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static void deliver(MediaLoaderCallback callback, ArrayList<MediaModel> list) {
        // Posts to the main looper, whatever thread called it.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMediaLoaded(list));
    }
}
