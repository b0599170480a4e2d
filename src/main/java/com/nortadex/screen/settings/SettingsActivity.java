/*
 * Runs the settings screen: it shows the saved options, sends widget changes to a
 * SettingsPresenter, and carries out the presenter's callbacks through the SettingsView methods.
 * The update flow goes in this order: onClickDownload reads the installed version name and calls
 * presenter.getVersion. The presenter then answers with lastVersion or startUpdate, and
 * startUpdate calls presenter.download. While the file downloads, progress appears in the
 * horizontal dialog. At the end the activity either launches installUpdate directly or shows the
 * reinstall warning first. One ProgressDialog, built in onCreate, is reused by every update step,
 * so it must exist before any presenter callback arrives.
 */
package com.nortadex.screen.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.screen.identification.IdentificationActivity;
import com.nortadex.utils.FileUtils;

import java.io.File;
import java.util.Locale;

public class SettingsActivity extends MvpBaseActivity<SettingsView, SettingsPresenter> implements SettingsView {

    @BindView(R.id.tvLinkGroup)
    TextView tvLinkGroup;
    @BindView(R.id.scOldPlayer)
    SwitchCompat scOldPlayer;
    @BindView(R.id.scAutoCleanCache)
    SwitchCompat scAutoCleanCache;
    @BindView(R.id.btnCleanCache)
    Button btnCleanCache;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * Shared update dialog, created in onCreate. startUpdate and updateProgress show it,
     * installUpdate and hide hide it, and onDestroy dismisses it.
     */
    private ProgressDialog dialog;

    @Override
    public int getToolbar() {
        return R.layout.general_toolbar;
    }

    @Override
    public int getLayout() {
        return R.layout.settings_activity;
    }

    @Override
    public SettingsPresenter createPresenter() {
        SettingsPresenter presenter = new SettingsPresenter();
        // Injection happens before the presenter is returned, so its config is already set when
        // onCreate reads the switch states and calls presenter.init().
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectActivity(4);
        setTitle(getString(R.string.settings));
        dialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        dialog.setTitle("Загрузка плеера");
        // The cancel button clears the presenter's subscriptions and closes the download stream,
        // which ends the read loop.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена", (dialog, which) -> presenter.cancelUpdate());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The 0..100 range matches the percentage that the presenter computes from downloaded
        // bytes against the content length.
        dialog.setMax(100);
        dialog.setCancelable(false);

        // The span start of 79 below counts characters of this literal, so changing the text also
        // means changing that offset.
        SpannableStringBuilder ssb = new SpannableStringBuilder("Если у вас возникли вопросы то обращайтесь в нашу группу мобильной разработки: group.example");
        TextPaint textPaint = new TextPaint();
        textPaint.linkColor = ContextCompat.getColor(this, R.color.colorAccent);
        textPaint.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        UnderlineSpan us = new UnderlineSpan();
        // updateDrawState only styles the local TextPaint. Only the span set on ssb affects what
        // the TextView draws.
        us.updateDrawState(textPaint);
        // underline the link at the end of the text
        ssb.setSpan(us, 79, ssb.length(), 0);
        tvLinkGroup.setText(ssb);

        // The player and cache controls are made visible and filled in only on API 16 and above.
        // Below that they keep the layout's default state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ButterKnife.findById(this, R.id.llSettingsPlayer).setVisibility(View.VISIBLE);
            scOldPlayer.setChecked(presenter.isUsedOldPlayer());
            scAutoCleanCache.setChecked(presenter.isAutoCleanCache());
            btnCleanCache.setText(String.format(Locale.getDefault(),
                    "Очистить ( %s )",
                    FileUtils.getSizeCache(this)));
        }
        // init makes the presenter call render with the stored storage index, which selects the
        // matching spinner row.
        presenter.init();
    }

    @Override
    public File getFileDir() {
        File f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            f = new File(getFilesDir(), "temp");
        } else {
            f = new File(Environment.getExternalStorageDirectory(), "com.nortadex/temp");
        }
        return f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnCheckedChanged({R.id.scOldPlayer, R.id.scAutoCleanCache})
    public void onChecked(CompoundButton button, boolean check) {
        switch (button.getId()) {
            case R.id.scOldPlayer:
                presenter.setOldPlayer(check);
                break;
            case R.id.scAutoCleanCache:
                presenter.setAutoCleanCache(check);
                break;
        }
    }

    @OnClick(R.id.btnCleanCache)
    public void onClick() {
        FileUtils.deleteFilesFolder(getCacheDir());
        btnCleanCache.setText(String.format(Locale.getDefault(), "Очистить ( %s )", FileUtils.getSizeCache(this)));
    }

    @OnClick(R.id.llDownload)
    public void onClickDownload() {
        // If the package lookup fails, this empty string is sent. It only matches an empty server
        // version, so in practice an update is started.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        presenter.getVersion(versionName);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window does not outlive the activity.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FileUtils.init(getApplicationContext());
    }

    @OnItemSelected(R.id.spinner)
    public void onItemClick(int pos) {
        presenter.setStorege(pos);
    }

    @OnClick(R.id.llLogout)
    public void logout() {
        presenter.logout();
    }

    @Override
    public void render(int storage) {
        spinner.setSelection(storage);
    }

    @Override
    public void updateProgress(int val) {
        // When the dialog is hidden, this call only shows it and drops the value. For example, the
        // "0" sent at the start of a download only opens the dialog, and later calls set the bar.
        if (dialog.isShowing()) dialog.setProgress(val);
        else dialog.show();
    }

    @Override
    public void installUpdate(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String installer = getIntent().getStringExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME);
            if (installer != null) {
                intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, installer);
            }
            File file = new File(path);
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.nortadex", file);
            intent.setDataAndType(fileUri,
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        dialog.hide();
    }

    @Override
    public void lastVersion() {
        showLongMessage("Последняя версия установлена");
    }

    @Override
    public void startUpdate() {
        dialog.show();
        presenter.download(getString(R.string.app_url));
    }

    @Override
    public void goAuth() {
        Intent intent = new Intent(this, IdentificationActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the current back stack, so Back from the
        // identification screen cannot return to settings after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void hide() {
        dialog.hide();
    }

    @Override
    public void showDialogWarningReinstal(String path) {
        new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle("Внимание")
                .setMessage("В новой версии были масштабные изменения по этому приложение предложит удалить старую версию и после этого запустит установку новой версии")
                .setPositiveButton("Ok", (dialog, which) -> {
                    installUpdate(path);

                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                    startActivity(intent);
                }).show();

    }
}
