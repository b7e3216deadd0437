/*
 * Keeps one profile photo per id as a PNG in the app's files/profile_photo folder, with a memory
 * cache of decoded bitmaps in front. Reads go through getProfile, which fills the cache from disk.
 * Writes from saveProfile and downloadProfile go through write, which replaces the file and evicts
 * the cached bitmap so the next read decodes the new one. The cache map is only touched while
 * holding the instance's lock.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.telnotix.cashier.TelnoTixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The users' profile photos, kept as one PNG a user id in the app's files and in memory once read.
 * Saving and downloading run off the main thread and report to the given Handler.
 */
public class ProfilePhotoManager {
    private static ProfilePhotoManager instance;
    private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    /**
     * Synchronized so two threads asking at once still share one instance.
     */
    public static synchronized ProfilePhotoManager getInstance() {
        if (instance == null) {
            instance = new ProfilePhotoManager();
        }
        return instance;
    }

    private File file(String id) {
        // Created on every call, so a photo can be written without checking for the folder first;
        // mkdirs does nothing when the folder exists.
        File dir = new File(TelnoTixApplication.getAppContext().getFilesDir(), "profile_photo");
        dir.mkdirs();
        return new File(dir, id + ".png");
    }

    public boolean hasProfile(String id) {
        return file(id).exists();
    }

    public synchronized Bitmap getProfile(String id) {
        Bitmap bitmap = cache.get(id);
        // decodeFile returns null for an unreadable file. That null is cached but looks like a
        // miss, so the next call tries the file again.
        if (bitmap == null && hasProfile(id)) {
            bitmap = BitmapFactory.decodeFile(file(id).getPath());
            cache.put(id, bitmap);
        }
        return bitmap;
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    /** The image in text, with or without a "data:image/...;base64," prefix; null if unreadable. */
    public Bitmap decodeBase64Bitmap(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The Base64 starts after the first comma: "data:image/png;base64,iVBOR" decodes
            // "iVBOR". Text with no comma gives indexOf -1, so the whole text is decoded. Bytes
            // that are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(text.substring(text.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Saves bitmap as id's photo, then sends "save_profile_succeed". */
    public void saveProfile(final Bitmap bitmap, final String id, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                if (write(bitmap, id)) {
                    handler.sendMessage(handler.obtainMessage(0, "save_profile_succeed"));
                }
            }
        }.start();
    }

    /** Downloads url as id's photo, then sends what 1 with "down_profile_succeed". */
    public void downloadProfile(final String url, final String id, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null && write(bitmap, id)) {
                        handler.sendMessage(handler.obtainMessage(1, "down_profile_succeed"));
                    }
                } catch (Exception e) {
                    Logger.error("===downloadProfile===" + e);
                }
            }
        }.start();
    }

    private boolean write(Bitmap bitmap, String id) {
        try {
            FileOutputStream out = new FileOutputStream(file(id));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            synchronized (this) {
                cache.remove(id);
            }
            return true;
        } catch (Exception e) {
            Logger.error("===saveProfile===" + e);
            return false;
        }
    }
}
