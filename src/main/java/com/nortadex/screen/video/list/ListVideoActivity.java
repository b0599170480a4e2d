/*
 * Shows the episodes of one series in a RecyclerView and lets the user select them, download them
 * in a chosen quality, delete, play and search them. onCreate reads id and title from the intent,
 * derives the download folder from the title and asks the presenter for the series. success then
 * merges the result with files already in that folder and orders it by TempControler.sMain's
 * series map, while error falls back to the folder's files. A local broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, feeds download progress back through updateItem. The
 * toolbar download button toggles a selection mode with a bottom panel, gated on storage
 * permissions, and ViewUpdateController carries the list and that mode to ListVideoAdapter.
 */
package com.nortadex.screen.video.list;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.Item;
import com.nortadex.network.download.DownloadReceiver;
import com.nortadex.network.download.ServiceRelaying;
import com.nortadex.screen.video.TempControler;
import com.nortadex.screen.video.player.PlayerActivity;
import com.nortadex.ui.video.KPlayerActivity;
import com.nortadex.utils.FileUtils;
import com.nortadex.utils.Logger;
import com.nortadex.utils.Quicksort;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListVideoActivity extends MvpBaseActivity<ListVideoView, ListVideoPresenter>
        implements ServiceRelaying, ListVideoView, MaterialSearchView.OnQueryTextListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.searchView)
    MaterialSearchView searchView;

    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;

    /**
     * Shared with the adapter from onCreate on; it receives the episode list through setList and
     * the selection mode through downloadVersion.
     */
    ViewUpdateController controller;

    /**
     * Local folder for this series, derived once from the title in onCreate; syncList and getList
     * scan it and downloads go to folder plus a quality subpath.
     */
    private String folder;

    private DownloadReceiver downloadReceiver;

    /**
     * Series id from the intent, 0 when absent; the toolbar download button does nothing unless it
     * is positive.
     */
    private long id;

    ListVideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (TempControler.sMain != null)
            trackBreadcrumb(TempControler.sMain.getTitle());
        getMenu().disableMenu();
        initBack();

        controller = new ViewUpdateController();
        id = getIntent().getLongExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // folderOf cuts the title before any slash; updateItem applies the same cut to sMain's
        // title when matching progress updates.
        folder = folderOf(title);

        Log.d("LOGS", "onCreate: " + folder);

        // An empty list is set before the adapter is built, so the adapter starts with zero rows
        // until success or error replaces the list.
        controller.setList(new ArrayList<Item>());
        adapter = new ListVideoAdapter(this, controller);

        RecyclerView.LayoutManager manager = null;
        // Portrait gets a single column and any other orientation a two-column grid; the
        // visible-position helpers handle both managers.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            manager = new LinearLayoutManager(this);
        } else {
            manager = new GridLayoutManager(this, 2);
        }
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);


        // The answer arrives in success or error; success reads TempControler.sMain without a null
        // check, so it must be set before this screen fetches.
        presenter.getSeries(id);

        register();

        EditText stextView = (EditText) searchView.findViewById(R.id.searchTextView);
        // The search field accepts only numeric input, so queries are numbers looked up inside
        // episode names by onQueryTextChange.
        stextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        searchView.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchView.setOnQueryTextListener(this);
        trackBreadcrumb("end");
    }

    public static void trackBreadcrumb(String message) {
    }

    /**
     * Slides v by translationY pixels and fades it to alpha over 300 ms. Visibility changes only
     * when the animation ends, so a panel being hidden stays visible while it slides away. To
     * hide: alpha 0, translationY equal to its height, GONE. To show: alpha 1, translationY 0,
     * VISIBLE.
     */
    private void animate(final View v, float alpha, int translationY, final int vis) {
        v.animate().
                translationY(translationY)
                .alpha(alpha)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setVisibility(vis);
                    }
                });
    }

    private void register() {
        // This activity becomes the receiver's ServiceRelaying, the interface it implements with
        // updateItem, and the filter takes both the download and the message actions.
        downloadReceiver = new DownloadReceiver();
        downloadReceiver.setServiceRelaying(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_download_broad_cast");
        filter.addAction("action_message_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public ListVideoPresenter createPresenter() {
        ListVideoPresenter presenter = new ListVideoPresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list_video;
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar;
    }

    @Override
    public void initBack() {

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes an open search, then leaves selection mode by clearing the
                // visible rows and hiding the panel, and only otherwise finishes the activity.
                if (searchView.isSearchOpen())
                    searchView.closeSearch();
                else
                if (rlDownload.getVisibility() == View.VISIBLE) {
                    adapter.setSelected(false, getFirstVisiblePosition(), getLastVisiblePosition());
                    controller.downloadVersion(false);
                    animate(rlDownload, 0, rlDownload.getHeight(), View.GONE);
                } else
                    finish();
            }
        });
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismiss() {

    }


    /**
     * Requires items to be an ArrayList, since it is cast for the parcelable extra. On API 16 and
     * up, unless the config asks for the old player, KPlayerActivity gets the whole list and the
     * position; PlayerActivity gets only id and title.
     */
    public void startPlayer(List<Item> items, int position) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !presenter.config.isUseOldPlayer()) {
            intent = new Intent(this, KPlayerActivity.class);
            intent.putParcelableArrayListExtra("series", (ArrayList<? extends Parcelable>) items);
            intent.putExtra("id", id);
            intent.putExtra("position", position);
            intent.putExtra("title", getTitleText());
        }
        else {
            intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", getTitleText());
        }

        startActivity(intent);
    }

    @Override
    public void updateItem(Item item, int position, String folderName) {
        // The log compares this screen's folder, while the check below compares the name derived
        // from sMain's title.
        Log.e("LOGS", "folder: " + folder.equals(folderName));
        // Applies an update only for this series. folderName is "folder/quality" as built in
        // onClickBottomPanel, so "Abc/HD" gives "Abc". The stored title goes through
        // folderOf, as in onCreate.
        if (TempControler.sMain.getId() > 0 &&
                folderOf(TempControler.sMain.getTitle())
                        .equals(folderName.substring(0, folderName.indexOf("/")))) {
            // The controller stores every matching update, but the row is redrawn only for status
            // 1 or status 6, the status syncList gives to episodes found on disk.
            controller.updateView(position, item);
            if (item.getStatus() == 6 || item.getStatus() == 1) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void success(ArrayList<Item> items) {

        // Sorts the fetched episodes, then gives those already in the folder their file path and
        // status 6.
        List<Item> list = syncList(Quicksort.sort(items));
        Logger.log("Main: " + TempControler.sMain);
        LinkedHashMap<String, String> map = TempControler.sMain.getSeries();
        // Put the episodes into the order of the series map
        int counter = 0;
        for (String key : map.keySet()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(counter).getName().equals(key))
                    break;
                if (list.get(i).getName().equals(key))
                    Collections.swap(list, i, counter);
            }
            counter++;
        }

        // Replaces the adapter's data and redraws all rows, then scrolls to the position the
        // presenter returns for this series id.
        controller.setList(list);
        adapter.notifyDataSetChanged();

        rvList.getLayoutManager().scrollToPosition(presenter.getRecentlyView(id));
    }

    @Override
    public void error(String s) {
        // Falls back to the downloaded files only while nothing is shown, so a failed refresh
        // keeps a list that is already loaded.
        if (adapter.getItemCount() == 0) {
            controller.setList(getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void message(String s) {
    }

    private int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = rvList.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the first branch serves both managers
        // set in onCreate.
        return (layoutManager instanceof LinearLayoutManager)
                ?
                ((LinearLayoutManager) rvList.getLayoutManager()).findFirstVisibleItemPosition()
                :
                ((GridLayoutManager) rvList.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = rvList.getLayoutManager();
        return (layoutManager instanceof LinearLayoutManager)
                ?
                ((LinearLayoutManager) rvList.getLayoutManager()).findLastVisibleItemPosition()
                :
                ((GridLayoutManager) rvList.getLayoutManager()).findLastVisibleItemPosition();
    }

    @OnClick
    public void onClickBottomPanel(View view) {
        // Both buttons leave selection mode; delete first acts on the adapter's selection, while
        // download hides the panel and then asks for a quality.
        switch (view.getId()) {
            case R.id.delete:
                adapter.delete();
                adapter.setSelected(false, getFirstVisiblePosition(), getLastVisiblePosition());
                controller.downloadVersion(false);
                animate(rlDownload, 0, rlDownload.getHeight(), View.GONE);
                break;
            case R.id.download:
                animate(rlDownload, 0, rlDownload.getHeight(), View.GONE);
                adapter.setSelected(false, getFirstVisiblePosition(), getLastVisiblePosition());
                controller.downloadVersion(false);

                DialogSelectQuality dialog = new DialogSelectQuality(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog passes its AlertDialog as the DialogInterface, so
                        // dialog.dismiss() below closes the quality dialog. The low button arrives
                        // as BUTTON_NEUTRAL and becomes "normal", and any other button becomes
                        // "HD". With folder "Abc" and "/" as separator the target is "Abc/HD",
                        // which updateItem later cuts back to "Abc".
                        String quality = "";
                        if (which == DialogInterface.BUTTON_NEUTRAL) {
                            quality = "normal";
                        }
                        else
                            quality = "HD";
                        adapter.startDownload(folder + File.separator + quality,  quality);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // download button in the toolbar
            case R.id.tvBack:
                // Downloads need a known series id; on API 16 and up the storage permissions are
                // checked before the panel opens.
                if (id > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        checkPermission();
                    } else {
                        openDownloadSystem();
                    }
                }
                break;
            case R.id.search:
                searchView.showSearch();
                break;

        }
    }

    @OnCheckedChanged
    public void onCheck(CompoundButton buttonView, boolean isChecked) {
        // checkAll returns two flags: [0] enables the delete button and [1] the download button.
        boolean[] bools = adapter.checkAll(isChecked, getLastVisiblePosition(), getFirstVisiblePosition());
        findViewById(R.id.delete).setEnabled(bools[0]);
        findViewById(R.id.download).setEnabled(bools[1]);
    }

    /**
     * Applies the same button enabling as onCheck, for a caller that already holds the flags.
     */
    public void check(boolean[] bools) {
        findViewById(R.id.delete).setEnabled(bools[0]);
        findViewById(R.id.download).setEnabled(bools[1]);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermission() {
        // Requests the storage permissions only when both are missing; if either is granted the
        // panel toggles at once. Request code 1321 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1321);
            else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1321);
            }
        } else openDownloadSystem();
    }

    private void openDownloadSystem() {
        // Toggles selection mode only for a non-empty list: a visible panel is cleared and slid
        // away, and a hidden one is selected and slid up into view. With zero items nothing
        // happens.
        if (adapter.getItemCount() > 0) {
            if (rlDownload.getVisibility() == View.VISIBLE) {
                adapter.setSelected(false, getFirstVisiblePosition(), getLastVisiblePosition());
                controller.downloadVersion(false);
                animate(rlDownload, 0, rlDownload.getHeight(), View.GONE);

            } else {
                adapter.setSelected(true, getFirstVisiblePosition(), getLastVisiblePosition());
                controller.downloadVersion(true);
                animate(rlDownload, 1, 0, View.VISIBLE);
            }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1321:
                // A single denial stops here with a message, so the panel opens only when every
                // result is granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        showMessage("Загрузка невозможна для работы требуются разрешения");
                        return;
                    }
                }
                // Posted to the list's queue, so openDownloadSystem runs on the UI thread after
                // this callback returns.
                rvList.post(new Runnable() {
                    @Override
                    public void run() {
                        openDownloadSystem();
                    }
                });
                break;
        }
    }

    private List<Item> getList() {
        // Builds items straight from the files in folder, each named by its file name without
        // ".mp4" and carrying its absolute path.
        List<File> files = FileUtils.getFileList(folder);
        List<Item> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            Item item = new Item();
            item.setPath(files.get(i).getAbsolutePath());
            item.setName(files.get(i).getName().replace(".mp4", ""));
            list.add(item);
        }
        return list;
    }

    private List<Item> syncList(ArrayList<Item> list) {
        // Each fetched item takes the first file whose name minus ".mp4" equals its name, so "Ep
        // 1.mp4" matches "Ep 1", and gets that path and status 6. Items change in place and the
        // same list is returned; when FileUtils.isFolderCreate(folder) is false nothing changes.
        if (FileUtils.isFolderCreate(folder)) {
            List<File> files = FileUtils.getFileList(folder);
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < files.size(); j++) {
                    if (files.get(j).getName().replace(".mp4", "").equals(list.get(i).getName())) {
                        list.get(i).setPath(files.get(j).getAbsolutePath());
                        list.get(i).setStatus(6);
                        break;
                    }
                }
            }
        }

        return list;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // A non-empty query runs the search on a new thread; an empty one just stops any scroll in
        // progress.
        if (!newText.isEmpty()) {
            // The controller's current list is captured for the background search.
            final List<Item> list = controller.getList();
                Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        for (int i = 0; i < list.size(); i++) {
                            // A name matches when it contains the query and the character right
                            // after the first occurrence is a space, '-' or '('. Query "12"
                            // matches "Episode 12 (HD)", where "12" starts at 8 and index 10 is a
                            // space, but query "1" does not, since index 9 holds '2'. A query that
                            // ends the name has no next character and fails the length test.
                            if (list.get(i).getName().contains(newText) &&
                                    list.get(i).getName().indexOf(newText) + newText.length() < list.get(i).getName().length() &&
                                    (list.get(i).getName().charAt(list.get(i).getName().indexOf(newText) + newText.length()) == ' ' ||
                                     list.get(i).getName().charAt(list.get(i).getName().indexOf(newText) + newText.length()) == '-' ||
                                     list.get(i).getName().charAt(list.get(i).getName().indexOf(newText) + newText.length()) == '('))
                            {
                                // Only the first match is emitted; the loop then stops.
                                subscriber.onNext(i);
                                break;
                            }

                        }

                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                Log.d("LOGS", "eror: " + e.getMessage());
                            }

                            @Override
                            public void onNext(Integer position) {
                                // Lists under 13 items, or targets within 10 rows of the adapter's
                                // current position, are scrolled to smoothly. Otherwise the list
                                // jumps to 5 rows short of the target on the side it came from,
                                // then smooth-scrolls the rest: current 40 with target 3 jumps to
                                // 8, then scrolls to 3.
                                if ((list.size() < 13) || isNearby(position)) {
                                    rvList.smoothScrollToPosition(position);
                                }
                                else {
                                    int mediumPosition = ((ListVideoAdapter) rvList.getAdapter()).getCurrentPosition() > position
                                            ? position + 5
                                            : position - 5;
                                    rvList.scrollToPosition(mediumPosition);
                                    rvList.smoothScrollToPosition(position);
                                }
                            }
                        });
        } else
            rvList.stopScroll();
        return false;
    }

    private static String folderOf(String title) {
        // Keeps the text before the first slash minus the one character just before it: "Abc /Def"
        // has the slash at 4, so substring(0, 3) gives "Abc". Titles without a slash are returned
        // whole.
        return title.contains("/") ? title.substring(0, title.indexOf("/") - 1) : title;
    }

    private boolean isNearby(int newPosition) {
        int currentPosition = ((ListVideoAdapter) rvList.getAdapter()).getCurrentPosition();
        // True when the target is 1 to 10 rows away from the adapter's current position in either
        // direction: current 20 with target 25 gives true, and with 31 gives false. The same
        // position gives false, so onNext takes the jump branch for it.
        return  (currentPosition - newPosition > 0) && (currentPosition - newPosition <= 10) ||
                (newPosition - currentPosition > 0) && (newPosition - currentPosition <= 10);
    }
}
