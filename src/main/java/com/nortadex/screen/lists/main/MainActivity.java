/*
 * Runs the main list screen on top of a generic list activity. It builds and injects its
 * presenter, and on create it may show a slow-internet dialog. It then passes the app version name
 * and the intent's "type" extra to the presenter, syncs genres and makes the toolbar title open a
 * genre picker. The adapter's load and loadDB callbacks are forwarded to the presenter. The
 * floating button restarts paging from page 1.
 */
package com.nortadex.screen.lists.main;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.OnClick;

import com.nortadex.R;
import com.nortadex.screen.lists.BaseListActivity;
import com.nortadex.screen.lists.BaseListView;
import com.nortadex.utils.FileUtils;
import com.nortadex.utils.Internet;
import com.nortadex.widgets.diologs.DialogSlowInternet;

public class MainActivity extends BaseListActivity<BaseListView, MainPresenter> {

    @Override
    public MainPresenter createPresenter() {
        // The component fills the presenter's injected members before it is returned, so they are
        // set by the time the activity's methods reach the presenter.
        MainPresenter presenter = new MainPresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate.
        selectActivity(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the auto-clean setting on, the cache folder is emptied; onDestroy also runs on
        // configuration changes such as rotation, so it is wiped then too, not only when the app closes.
        if (presenter.config.isAutoCleanCache()) {
            FileUtils.deleteFilesFolder(getCacheDir());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check short-circuits: isShowAgain is asked only when isValidNetwork returns true,
        // and the dialog needs both to be true.
        if (Internet.isValidNetwork(this) && presenter.isShowAgain()) {
            new DialogSlowInternet(this, presenter).show();
        }
        // If the package lookup fails, version keeps this initial value and checkVersion is still
        // called with it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        presenter.checkVersion(version);
        // getStringExtra returns null when the intent has no "type" extra, and that null is passed
        // on as is.
        presenter.setType(getIntent().getStringExtra("type"));
        presenter.syncGenres();
        initGenrePicker();
    }

    // Tapping the toolbar title opens a genre picker; the first entry means "all genres"
    private void initGenrePicker() {
        setOnClickTitle(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setAdapter(new ArrayAdapter<>(this,
                            R.layout.simple_dialog_item, R.id.tv_title, getResources().getStringArray(R.array.genre)),
                    (dialogInterface, i) -> {
                        // Index 0 shows the R.string.all text instead of the array's own first
                        // entry. Any other index, for example 2, uses genre[2] as both the title
                        // and the genre passed to selectGenre.
                        String title = i == 0 ? getString(R.string.all) :
                                getResources().getStringArray(R.array.genre)[i];
                        setTitle(title);
                        // This sets STOP_PROGRESS, so binding the progress row cannot start a load
                        // of its own while selectGenre fetches the new genre.
                        adapter.clearListNoLoad();
                        presenter.selectGenre(title);
                    });
            builder.show();
        });
    }


    /**
     * The click is wired to fabBtn in MainActivity_ViewBinding.
     */
    @OnClick
    public void onClick() {
        adapter.clearListNoLoad();
        // Resets paging before the load. With page 1 the adapter's add works on the range starting
        // at 0.
        presenter.page = 1;
        presenter.position = 1;
        presenter.loadItem();
    }

    @Override
    public void load() {
        presenter.loadItem();
    }

    @Override
    public void loadDB() {
        presenter.loadDB();
    }

    @Override
    public int getToolbar() {
        // Layout resource that the base list activity uses for this screen's toolbar.
        return R.layout.toolbar_title_left;
    }
}
