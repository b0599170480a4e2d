/*
 * Shows the stored playlist as a vertical list. The activity builds an injected PlaylistPresenter
 * and sets up the adapter once in onCreate. On every resume it asks the presenter to reload the
 * table, and the result comes back through listDatabase into the adapter.
 */
package com.nortadex.screen.lists.playlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.Main;

import java.util.List;

public class PlaylistActivity extends MvpBaseActivity<PlaylistView, PlaylistPresenter>
        implements PlaylistView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private PlaylistAdapter adapter;

    @Override
    public PlaylistPresenter createPresenter() {
        PlaylistPresenter presenter = new PlaylistPresenter();
        // Injection sets the presenter's database field here, before loadDB can use it.
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rvList must already be bound when super.onCreate returns, since it is used right after.
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlaylistAdapter(this);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectActivity(5);
        // Reloading on each resume refreshes the list when the user returns from another screen.
        presenter.loadDB();
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar_with_cart;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_playlist;
    }

    @Override
    public void listDatabase(List<Main> list) {
        adapter.addDatabase(list);
    }
}
