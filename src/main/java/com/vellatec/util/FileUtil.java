package com.vellatec.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The file an update package is downloaded into (UpdateService).
 */
public class FileUtil {

    /** Whether the last createFile made (or found) the file. */
    public static boolean isCreateFileSucess;
    /** The update package's file. */
    public static File updateFile;

    /**
     * Makes the file name.apk (name may already end in .apk) in ConfigUtil.STORE_PATH; fails when
     * no external storage is mounted.
     */
    public static void createFile(String name) {
        isCreateFileSucess = false;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File updateDir = new File(ConfigUtil.STORE_PATH);
        updateFile = new File(updateDir, name.endsWith(".apk") ? name : name + ".apk");
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        try {
            if (!updateFile.exists()) {
                updateFile.createNewFile();
            }
            isCreateFileSucess = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
