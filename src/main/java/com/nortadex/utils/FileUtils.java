/*
 * Finds the app's "NortaDex" folders in phone memory and on an optional memory card, creates
 * episode folders, and reports sizes and download progress. init must run first, because it fills
 * the static phone and card roots and picks path from the user's storage setting. getPaths,
 * getFileList and isFolderCreate then read those roots. getFileList merges the legacy folder with
 * the "normal" and "HD" subfolders under each root. All state is static and shared by every
 * caller.
 */
package com.nortadex.utils;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.widget.Toast;

import com.nortadex.data.UserConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Root of the memory-card NortaDex folder, ending in a separator; it stays null when init
     * finds no second storage directory.
     */
    private static String card;
    /**
     * Root of the phone-memory NortaDex folder, ending in a separator, set by init.
     */
    private static String phone;
    private static final DecimalFormat DF = new DecimalFormat("0.00");
    /**
     * Active download root: the card when the storage setting is 1 and a card exists, otherwise
     * phone.
     */
    public static String path = "";
    private static final Pattern DIR_SEPARATOR = Pattern.compile("/");


    public static boolean delete(String path) {

        return new File(path).delete();
    }

    public static boolean deleteFilesFolder(File dir) {
        boolean deleted = true;
        try {
            // listFiles() is null for a non-directory or an I/O error; the exception is caught and
            // false is returned, as it is when any deletion fails.
            for (File child : dir.listFiles()) {
                // Non-empty subdirectories are emptied recursively but are not removed themselves;
                // files and empty subdirectories are deleted directly, and dir itself is kept.
                if (child.isDirectory() && child.list().length > 0) {
                    deleted &= deleteFilesFolder(child);
                } else {
                    deleted &= child.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return deleted;
    }

    /**
     * Sums file lengths depth-first; any entry that is not a plain file is descended into as a
     * directory.
     */
    static long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    public static File getDir(String path,String name) {
        // Colons are stripped from name, and path must end with a separator, e.g. "/x/NortaDex/"
        // + "Ep:1" gives "/x/NortaDex/Ep1/".
        String filename = path + name.replaceAll(":","") + File.separator;
        File file = new File(filename);
        if (!file.exists()) {
            // The File is returned whether or not mkdirs succeeded, so callers detect a missing
            // folder by listFiles() returning null.
            if (file.mkdirs()) {
            }
        }
        return file;
    }

    public static File getDirOld(String name) {
        name = name.replaceAll(":","");
        String filename = Environment.getExternalStorageDirectory() + File.separator + "NortaDex" + File.separator + name + File.separator;
        File file = new File(filename);
        if (!file.exists()) {
            if (file.mkdirs()) {
            }
        }
        return file;
    }

    public static String getDownloadPerSize(long downloaded, long fullSize) {
        // Bytes are shown as mebibytes with two decimals, e.g. 5242880 of 10485760 gives
        // "5.00M/10.00M"; the decimal mark follows the default locale.
        return DF.format(downloaded / 1024.0f / 1024.0f) + "M/" + DF.format(fullSize / 1024.0f / 1024.0f) + "M";
    }

    public static List<File> getFileList(String name) {
        List<File> list = new ArrayList<>();
        File file = FileUtils.getDirOld(name);

        // A folder that cannot be listed adds nothing, and the card folders are searched only when
        // a card root exists.
        list.addAll(Arrays.asList(file != null && file.listFiles() != null ? (file.listFiles()) : new File[0]));
        file = FileUtils.getDir(phone,name + File.separator +  "normal");
        list.addAll(Arrays.asList(file != null && file.listFiles() != null ? (file.listFiles()) : new File[0]));
        file = FileUtils.getDir(phone,name + File.separator +  "HD");
        list.addAll(Arrays.asList(file != null && file.listFiles() != null ? (file.listFiles()) : new File[0]));

        if (card != null) {
            file = FileUtils.getDir(card, name + File.separator + "normal");
            list.addAll(Arrays.asList(file != null && file.listFiles() != null ? (file.listFiles()) : new File[0]));
            file = FileUtils.getDir(card, name + File.separator + "HD");
            list.addAll(Arrays.asList(file != null && file.listFiles() != null ? (file.listFiles()) : new File[0]));
        }

        return list;
    }

    public static String getPath() {
        return path;
    }

    public static String[] getPaths() {
        // The active root is offered beside phone only when it is readable.
        if (new File(path).canRead())
            return new String[]{phone, path};
        return new String[]{phone};
    }

    public static String getSizeCache(Context context) {
        return Formatter.formatFileSize(context, folderSize(context.getCacheDir()));
    }

    public static void init(Context context) {
        try {
            int storage = new UserConfig(context).getStorage();

            File[] list = ContextCompat.getExternalFilesDirs(context, null);
            String externalFilesPath = null;
            boolean removeExternal = Environment.isExternalStorageRemovable();

            // A single entry means only one storage volume, which is taken as phone memory, so
            // card stays unset.
            if(list.length == 1){
                phone = list[0].getAbsolutePath() + File.separator + "NortaDex" + File.separator;
            }else {
                if (context.getExternalFilesDir(null) != null)
                    externalFilesPath = context.getExternalFilesDir(null).getPath();

                for (File file : list) {
                    if (file == null) {
                        //Каталог недоступен
                        break;
                    }
                    //определяем, какой каталог на карте, а какой в памяти телефона
                    if (removeExternal && externalFilesPath.contains(file.getPath()) || !removeExternal && !externalFilesPath.contains(file.getPath())) {
                        card = file.getAbsolutePath() + File.separator + "NortaDex" + File.separator;
                    }
                    if (!removeExternal && externalFilesPath.contains(file.getPath()) || removeExternal && !externalFilesPath.contains(file.getPath())) {
                        phone = file.getAbsolutePath() + File.separator + "NortaDex" + File.separator;
                    }
                }
            }
            path = storage == 1 && card != null ? card : phone;

        } catch (Exception e) {
            // Any failure is shown to the user as a long toast, and phone, card and path keep the
            // values they had.
            if (e.getMessage() != null)
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isFolderCreate(String nameFolder) {
        File file = new File(path);
        // Matches folder names in the active root after stripping colons, as getDir does when it
        // creates them.
        if (file.listFiles() != null) {
            for (int i = 0; i < file.listFiles().length; i++) {
                if (file.listFiles()[i].getName().equals(nameFolder.replace(":","")))
                    return true;
            }
        }
        return false;
    }
}
