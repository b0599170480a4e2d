/*
 * Base screen for Mosby MVP activities. onCreate places the subclass toolbar and content layouts
 * into activity_base, sets up the navigation drawer, then binds ButterKnife fields. The drawer
 * entries and their Intents live in one SparseArray whose keys serve as both menu item ids and the
 * numbers selectActivity checks. The Dagger ActivityComponent is built on first request from the
 * application's component.
 */
package com.nortadex.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.base.menu.NavigationMenu;
import com.nortadex.di.components.ActivityComponent;
import com.nortadex.di.components.DaggerActivityComponent;
import com.nortadex.di.modules.ActivityModule;
import com.nortadex.models.Menu;
import com.nortadex.screen.download.DownloadActivity;
import com.nortadex.screen.lists.favorites.FavoritesActivity;
import com.nortadex.screen.lists.main.MainActivity;
import com.nortadex.screen.lists.playlist.PlaylistActivity;
import com.nortadex.screen.settings.SettingsActivity;
import com.nortadex.ui.schedule.ScheduleActivity;

/**
 * Screen with the getToolbar() bar above the getLayout() content and the navigation drawer. The
 * drawer entries are keyed by the numbers that screens pass to selectActivity.
 */
public abstract class MvpBaseActivity<V extends MvpBaseView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements MvpBaseView {

    /**
     * Built lazily by getComponent and then reused for this activity's life.
     */
    private ActivityComponent component;
    private NavigationMenu menu;
    /**
     * Read only in onCreate, so setShowABS(false) removes the toolbar elevation only when called
     * before super.onCreate.
     */
    private boolean showABS = true;

    public abstract int getLayout();

    public abstract int getToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ViewGroup toolbar = (ViewGroup) findViewById(R.id.toolbar_container);
        LayoutInflater.from(this).inflate(getToolbar(), toolbar, true);
        // Both layouts go into containers of activity_base, so they must be inflated after
        // setContentView and before ButterKnife.bind looks for their views.
        LayoutInflater.from(this).inflate(getLayout(), (ViewGroup) findViewById(R.id.content), true);
        if (!showABS) ViewCompat.setElevation(toolbar, 0);
        menu = (NavigationMenu) findViewById(R.id.navigation);
        initMenu();
        // By default the back view opens the drawer; initBack replaces this with finish().
        findViewById(R.id.back).setOnClickListener(view -> menu.open());
        ButterKnife.bind(this);
    }

    private void initMenu() {
        // SparseArray keeps its keys sorted, so the drawer order is 0, 1, 2, 4, 5, 13 (main,
        // favorites, downloads, settings, playlist, schedule), whatever the put order.
        SparseArray<Menu> items = new SparseArray<>();
        items.put(0, new Menu(R.string.menu_main, new Intent(this, MainActivity.class), true));
        items.put(1, new Menu(R.string.menu_favorites, new Intent(this, FavoritesActivity.class), true));
        items.put(5, new Menu(R.string.menu_playlist, new Intent(this, PlaylistActivity.class), true));
        items.put(13, new Menu(R.string.menu_schedule, new Intent(this, ScheduleActivity.class), true));
        items.put(2, new Menu(R.string.menu_downloads, new Intent(this, DownloadActivity.class), true));
        items.put(4, new Menu(R.string.menu_settings, new Intent(this, SettingsActivity.class), true));
        for (int i = 0; i < items.size(); i++) {
            // The item id is the key and the order is the sorted index, so ids match what
            // selectActivity and the listener below use.
            menu.getMenu().add(0, items.keyAt(i), i, items.valueAt(i).getTitle()).setCheckable(true);
        }
        menu.setNavigationItemSelectedListener(item -> {
            menu.close();
            // Looks up the Intent by the clicked id, which is always one of the keys added above.
            startActivity(items.get(item.getItemId()).getIntent());
            return true;
        });
    }

    public ActivityComponent getComponent() {
        // The application must be an AndroidApplication, or this cast fails.
        if (component == null) {
            component = DaggerActivityComponent.builder()
                    .applicationComponent(((AndroidApplication) getApplication()).getComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return component;
    }

    public NavigationMenu getMenu() {
        return menu;
    }

    /**
     * position is a drawer key, not an index: selectActivity(13) checks the schedule entry.
     */
    public void selectActivity(int position) {
        menu.setCheckedItem(position);
    }

    public void initBack() {
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }

    public void setShowABS(boolean showABS) {
        this.showABS = showABS;
    }

    /**
     * An overload taking String; calls with a CharSequence or a resource id still go to Activity's
     * own setTitle.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    public String getTitleText() {
        return ((TextView) findViewById(R.id.toolbar_title)).getText().toString();
    }

    public void setOnClickTitle(View.OnClickListener listener) {
        findViewById(R.id.toolbar_title).setOnClickListener(listener);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void errorServer() {
        showMessage(getString(R.string.error_server));
    }
}
