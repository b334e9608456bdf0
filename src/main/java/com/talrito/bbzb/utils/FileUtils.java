/*
 * Collects the absolute paths of plain files lying directly in each folder that AppManager's
 * getAllAD returns, folder by folder in that order; subfolders are neither listed nor entered.
 */
package com.talrito.bbzb.utils;

import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /** Absolute paths of the files in the ad-download folders; never null. */
    public static List<String> getFilesAllName() {
        List<String> names = new ArrayList<>();
        for (File dir : AppManager.getInstance(BaseApplication.context).getAllAD()) {
            File[] files = dir.listFiles();
            // listFiles gives null for a missing or unreadable folder, so such a folder is
            // skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getAbsolutePath());
                }
            }
        }
        return names;
    }
}
