// Stand-in for the blankj AndroidUtilCode library (not served by Maven Central): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/** App-level helpers. */
public final class AppUtils {
    private static final String[] FILE_PROVIDERS = {
            "android.support.v4.content.FileProvider",
            "androidx.core.content.FileProvider",
    };

    private AppUtils() {
    }

    /**
     * Opens the system installer for the APK file. From Android 7 on the file is handed over as
     * a content URI of the app's FileProvider with the given authority.
     */
    public static void installApp(File file, String authority) {
        if (file == null || !file.isFile()) {
            return;
        }
        Context context = Utils.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = fileProviderUri(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** FileProvider.getUriForFile, from whichever support library the app carries. */
    private static Uri fileProviderUri(Context context, String authority, File file) {
        for (String name : FILE_PROVIDERS) {
            Class<?> provider;
            try {
                provider = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (Uri) provider.getMethod("getUriForFile", Context.class, String.class, File.class)
                        .invoke(null, context, authority, file);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no FileProvider class on the class path");
    }
}
