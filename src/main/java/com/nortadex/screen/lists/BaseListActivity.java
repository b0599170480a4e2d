/*
 * Base list screen that shows items in a vertical RecyclerView backed by a MainAdapter and
 * receives results from its presenter through the BaseListView callbacks. onCreate must run before
 * either callback, because it installs the layout manager and adapter, and both callbacks cast the
 * RecyclerView's adapter to MainAdapter. Stored items go to addDatabase, while loaded pages go to
 * add with their page number.
 */
package com.nortadex.screen.lists;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.models.Main;
import com.nortadex.screen.lists.main.MainAdapter;

import java.util.List;

public abstract class BaseListActivity<V extends BaseListView, P extends BaseListPresenter<V>> extends MvpBaseActivity<V, P> implements BaseListView, ListActivityView {


    public MainAdapter adapter;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    public BaseListActivity() {
        super();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void listDatabase(List<Main> list, int page) {
        MainAdapter adapter = (MainAdapter) rvList.getAdapter();
        adapter.addDatabase(list);
    }

    @Override
    public void listItem(List<Main> list, int page) {
        // Discards pooled row views so rows for the new page are built fresh instead of reusing
        // holders from earlier contents.
        rvList.getRecycledViewPool().clear();
        MainAdapter adapter = (MainAdapter) rvList.getAdapter();
        adapter.add(list, page);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainAdapter(this,this);
        rvList.setAdapter(adapter);
    }
}
