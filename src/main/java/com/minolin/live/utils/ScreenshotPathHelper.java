/*
 * Finds the directory that holds the device's screenshots by locating the newest screenshot file.
 * getScreenshotDirectory queries the MediaStore on Android 10 and later, and otherwise looks in a
 * brand-specific folder. Both routes fall back to scanning a fixed list of common folders, taking
 * the newest file in the first folder that has any. The caller gets that file's parent directory,
 * or a default Pictures/Screenshots path when nothing is found.
 */
package com.minolin.live.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.minolin.framework.util.util.log.LogUtil2;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class  ScreenshotPathHelper {


    // 品牌特定目录映射
    private static final Map<String, String> BRAND_DIRECTORIES = new HashMap<String, String>() {{
        // Keys are lowercase brand strings, matched against Build.BRAND after lowercasing;
        // unlisted brands use Pictures/Screenshots/.
        put("xiaomi", "DCIM/Screenshots/");
        put("huawei", "Pictures/Screenshots/");
        put("oppo", "DCIM/Screenshots/");
        put("vivo", "DCIM/Screenshots/");
        put("samsung", "DCIM/Screenshots/");
        put("oneplus", "Pictures/Screenshots/");
        put("meizu", "Pictures/Screenshots/");
        put("infinix", "Pictures/Screenshot/");
    }};

    /**
     * 通过品牌特定目录获取最新截图
     */
    private static String getBrandScreenshotPath() {
        // Locale.ROOT keeps the lowercasing independent of the user's language, so the keys match
        // under every locale.
        String deviceBrand = Build.BRAND.toLowerCase(Locale.ROOT);
        String dirPath = BRAND_DIRECTORIES.getOrDefault(deviceBrand, "Pictures/Screenshots/");
        File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
        File latestFile = findLatestFile(dir);
        // An empty or missing brand folder leads to the common-folder scan, which can itself
        // return null.
        return latestFile != null ? latestFile.getAbsolutePath() : getFallbackScreenshotPath();
    }

    /**
     * 降级方案：遍历常见目录
     */
    private static String getFallbackScreenshotPath() {
        // 检测常见截图目录
        File[] commonDirs = {
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots"),
                new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots"),
                new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshot"),
                new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots"),
                new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshot"),
                new File(Environment.getExternalStorageDirectory(), "截图"),
                new File(Environment.getExternalStorageDirectory(), "截屏")
        };
        LogUtil2.debug("jdoe","fallbackDetection");
        // Folders are tried in array order and the first one with a newest file wins, even if a
        // later folder holds a newer screenshot.
        for (File dir : commonDirs) {
            if (dir.exists()) {
                File latestFile = findLatestFile(dir);
                if (latestFile != null) {
                    return latestFile.getAbsolutePath();
                }
            }
        }
        LogUtil2.debug("jdoe","fallbackDetection file is null");
        return null;
    }

    /**
     * 查找目录下最近修改的文件
     */
    private static File findLatestFile(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return null;
        }

        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        File latestFile = files[0];
        // Starting from the first entry, only a strictly newer time replaces it, so on a tie the
        // earlier listed entry is kept. Subdirectories are compared too.
        for (File file : files) {
            if (file.lastModified() > latestFile.lastModified()) {
                latestFile = file;
            }
        }
        return latestFile;
    }

    /**
     * Android 10+ 通过MediaStore查询
     */
    private static String queryMediaStorePath(Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The first pattern is matched against the file name and the other four against the
        // relative path; any one match is enough.
        String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? OR " +
                MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ? OR " +
                MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ? OR " +
                MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ? OR " +
                MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ?";
        String[] selectionArgs = {
                "%Screenshot%",  // 通用英文标识
                "%Pictures/Screenshot%",
                "%Pictures/Screenshots%",
                "%截图%",                   // 中文标识
                "%截屏%"
        };
        LogUtil2.debug("jdoe","getMediaStorePath" );

        // LIMIT 1 is appended to the sort clause, so the query returns only the most recently
        // added matching image.
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT 1")) {

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            LogUtil2.error("getMediaStorePath",e.getMessage());
        }
        // Reached both when the cursor is empty and after a query exception.
        return getFallbackScreenshotPath();
    }


    public static String getScreenshotDirectory(Context context) {
        LogUtil2.debug("jdoe","BRAND="+Build.BRAND);
        String latestPath;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            latestPath = queryMediaStorePath(context);
        } else {
            latestPath = getBrandScreenshotPath();
        }

        // For /storage/emulated/0/DCIM/Screenshots/a.png this yields
        // /storage/emulated/0/DCIM/Screenshots with no trailing slash, while the default path ends
        // with one.
        return latestPath != null ? new File(latestPath).getParent() :
                Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots/";
    }

}
