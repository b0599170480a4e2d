/*
 * Lists downloaded items and lets the user delete them. onCreate passes the paths from
 * FileUtils.getPaths() to the presenter's init, which collects the names and calls showList with
 * them. Deleting runs in a loop: the row's delete button calls presenter.deleteItem, that calls
 * back into delete here to show a confirm dialog, and "Да" makes the presenter remove the files
 * and the name before the list is redrawn.
 */
package com.nortadex.screen.download;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.screen.video.TempControler;
import com.nortadex.utils.FileUtils;

import java.util.List;

public class DownloadActivity extends MvpBaseActivity<DownloadView, DownloadPresenter> implements DownloadView{
    @BindView(R.id.rv_list) RecyclerView rvList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Загрузки");
        selectActivity(2);
        initBack();
        // Clears the shared sMain's id to -1 when one exists; skipped when sMain is null.
        if (TempControler.sMain != null)
            TempControler.sMain.setId(-1);
        // init calls showList before returning, so rvList must already be bound at this point.
        getPresenter().init(FileUtils.getPaths());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_download;
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar_default;
    }

    @Override
    public DownloadPresenter createPresenter() {
        return new DownloadPresenter();
    }

    @Override
    public void showList(List<String> arrayName) {
        // The adapter keeps the presenter's own list object, so removals made by the presenter
        // appear once notifyDataSetChanged runs.
        DownloadAdapter downloadAdapter = new DownloadAdapter(arrayName, getPresenter());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rvList.addItemDecoration(divider);
        rvList.setAdapter(downloadAdapter);

    }

    @Override
    public void delete(int position, String name) {
        // Long names are cut for the dialog, e.g. a 25-character name shows as its first 20
        // characters followed by "...".
        if(name.length() > 20)
            name = name.substring(0, 20)+"...";
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setMessage("Вы действительно хотите удалить \"" + name +"\"")

                // Positive button
                .setPositiveButton("Да", (dialog, which) -> {
                    // Files and the list entry are removed first, then the adapter redraws every
                    // row from the shortened shared list; "Нет" closes the dialog with nothing
                    // changed.
                    getPresenter().delete(position);
                    rvList.getAdapter().notifyDataSetChanged();
                })

                // Negative Button
                .setNegativeButton("Нет", null).show();
    }
}
