/*
 * Keeps small values in private SharedPreferences files. Each put opens the named file, writes one
 * key and commits it, and each get reads it back with a default. Objects and images are first
 * turned into Base64 text, so they share the string entries that putString and getString write.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values kept in the app's SharedPreferences: file is the preferences' name, key the entry. An
 * object is kept as its Java serialization in Base64.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The object must be Serializable; otherwise writeObject throws, the error is logged and the
     * entry keeps its previous value.
     */
    public static void putObject(Context context, String file, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            putString(context, file, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            Logger.error("===putObject " + key + "===" + e);
        }
    }

    /** The stored object, or null when there is none or it can't be read. */
    public static Object getObject(Context context, String file, String key) {
        String text = prefs(context, file).getString(key, "");
        if (text.length() == 0) {
            return null;
        }
        try {
            // Any failure returns null: text that is not Base64, a class that can no longer be
            // loaded, or one whose serialized form changed. The stream is closed in the finally
            // either way.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void putString(Context context, String file, String key, String value) {
        // commit writes to disk before it returns, so the calling thread waits for the write.
        prefs(context, file).edit().putString(key, value).commit();
    }

    /** The stored text, or "" when there is none. */
    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    /**
     * Loads the image at url off the main thread and keeps it as PNG in Base64 under key.
     */
    public static void putBitmapDrawable(final Context context, final String file, final String key, final String url) {
        new Thread() {
            @Override
            public void run() {
                // loadImageSync blocks this background thread until the image arrives. A failed
                // load gives null, so nothing is stored and any earlier image stays.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                if (bitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    putString(context, file, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
                }
            }
        }.start();
    }
}
