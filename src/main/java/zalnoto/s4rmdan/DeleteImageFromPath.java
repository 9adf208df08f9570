package zalnoto.s4rmdan;

import android.content.Context;

import java.io.File;

/**
 * Clears the image files left in the app's cache folder. The activities create it at start and
 * keep no reference, so the constructor does the work.
 */
public class DeleteImageFromPath {

    public DeleteImageFromPath(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                file.delete();
            }
        }
    }
}
