/*
 * Collects distinct file names from every download path into arrayName and passes that list to the
 * view, where it also backs the adapter. Deleting is split: deleteItem asks the view to confirm,
 * and delete removes matching files across all paths and then drops the name, which keeps the
 * shared list in step with the rows.
 */
package com.nortadex.screen.download;

import com.nortadex.base.MvpBasePresenter;
import com.nortadex.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter extends MvpBasePresenter<DownloadView> {
    List<String> arrayName;
    String[] files;
    public DownloadPresenter() {
        arrayName = new ArrayList<>();
    }
    /**
     * Needs init first so files is set. Deletes each file in each path whose name is the chosen
     * name.
     */
    public void delete(int pos){
        for (String item : files) {
            File[] dirFiles = new File(item).listFiles();
            // a download path may not exist on this device
            if (dirFiles == null) continue;
            for (File file : dirFiles) {
                if (file.getName().equals(arrayName.get(pos)) ){
                    FileUtils.deleteFilesFolder(file);
                    FileUtils.delete(file.getAbsolutePath());
                }
            }
        }
        // Removing by index shifts later names down by one, matching the rows the adapter shows
        // after it is notified.
        arrayName.remove(pos);



    }
    public void deleteItem(int pos){
        getView().delete(pos, arrayName.get(pos));

    }
    public void init(String[] files){
        this.files = files;
        for (String item : files) {
            File[] dirFiles = new File(item).listFiles();
            if (dirFiles == null) continue;
            for (File f : dirFiles) {
                // A name found in several paths is listed once, e.g. x in both path A and path B
                // gives one entry, and delete then removes x from both.
                if(!arrayName.contains(f.getName())) {
                    arrayName.add(f.getName());
                }
            }
        }
        getView().showList(arrayName);
    }
}
