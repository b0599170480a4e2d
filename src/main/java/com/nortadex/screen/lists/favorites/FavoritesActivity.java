/*
 * Favourites screen: shows a vertical list through a FavoritesAdapter and forwards load requests
 * to a FavoritesPresenter, which answers through listItem and listDatabase. During creation the
 * adapter is built, which itself triggers loadDB, and then loadItem starts the server fetch. The
 * presenter is created and injected here before any load runs.
 */
package com.nortadex.screen.lists.favorites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.Main;
import com.nortadex.screen.lists.BaseListPresenter;
import com.nortadex.screen.lists.BaseListView;
import com.nortadex.screen.lists.ListActivityView;

import java.util.List;

public class FavoritesActivity extends MvpBaseActivity<BaseListView, BaseListPresenter<BaseListView>> implements BaseListView, ListActivityView {

    FavoritesAdapter adapter;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @Override
    public void listItem(List<Main> list, int page) {
        adapter.add(list);
    }

    @Override
    public void listDatabase(List<Main> list, int page) {
        adapter.addDatabase(list);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar_favorites;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter constructor calls loadDB, so presenter must already be set; stored
        // favourites are requested before the network fetch below.
        adapter = new FavoritesAdapter(this, this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        presenter.loadItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectActivity(1);
    }

    @Override
    public FavoritesPresenter createPresenter() {
        FavoritesPresenter presenter = new FavoritesPresenter();
        // Injects database, config and api; without this the presenter's loads would hit null
        // fields.
        getComponent().inject(presenter);
        return presenter;
    }
}
