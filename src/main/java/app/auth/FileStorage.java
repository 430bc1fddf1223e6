/*
 * Resolves and creates folders and files for app storage, using external storage when it is
 * mounted and the app cache directory otherwise. getDatabaseDir builds its path from the root
 * folder name and keeps the result, so setContext must be called before its first use.
 */
package app.auth;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileStorage {
    public static final String separator = File.separator;
    public static Context appContext;
    public static File cacheDir = null;

    public static File resolveDir(Context context, String str) {
        File file;
        // Any storage state other than "mounted" falls back to the internal cache directory.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            file = new File(context.getCacheDir(), str);
        } else {
            file = new File(Environment.getExternalStorageDirectory(), str);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getOrCreateFile(File dir, String name) {
        File file = new File(dir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getRootFolderName() {
        return "cl_jm_file";
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static File getDatabaseDir() {
        // Resolved once; later changes to the context or storage state do not move the cached
        // directory.
        if (cacheDir == null) {
            cacheDir = resolveDir(appContext, getRootFolderName() + separator + "database");
        }
        return cacheDir;
    }
}
