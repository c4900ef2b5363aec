// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// file helpers: make the folders a file goes in.
package com.jalvibex.library.util;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    public static void preparePath(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    public static boolean prepareFile(File file, boolean create) {
        preparePath(file.getPath());
        try {
            return file.exists() || !create || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
