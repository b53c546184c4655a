/*
 * Thin java.io.File wrappers return a path's byte length or its last name segment, without reading
 * the file.
 */
package com.taldanor.afs.util;

import java.io.File;

public class FileUtil {


    public static long getFileSize(String absoluteImgPath) {
        return new File(absoluteImgPath).length();
    }

    public static String getFileName(String absoluteImgPath) {
        return new File(absoluteImgPath).getName();
    }
}
