package app.constants;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picked or cropped image as a file that can be uploaded: a file URI is used as it is, any
 * other (content) URI is copied into the app's cache folder. Null when it cannot be read.
 */
public final class FileUtilsKt {
    private FileUtilsKt() {
    }

    public static File getFile(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) return new File(uri.getPath());
        String name = uri.getLastPathSegment() == null ? "upload" : uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(context.getCacheDir(), "upload_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
