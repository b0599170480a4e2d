/*
 * Shows the detail screen for one Main item passed in the intent: title, genres with a bold label,
 * description, a countdown to the next episode and a favorite toggle. onCreate reads the item and
 * asks FullInfoPresenter whether a Playlist copy of it is already stored. It then wires the
 * favorite click to flip the selection and call presenter.add, and fills the views through
 * setInfo. The presenter answers through isFavorite, which sets the favorite view's selected
 * state. A CountDownTimer owned by the activity rewrites tvTimer each second and is cancelled in
 * onDestroy, and openPlayer hands the item on to ListVideoActivity.
 */
package com.nortadex.screen.info;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortadex.R;
import com.nortadex.base.MvpBaseActivity;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.models.Main;
import com.nortadex.screen.info.presenter.FullInfoPresenter;
import com.nortadex.screen.video.TempControler;
import com.nortadex.screen.video.list.ListVideoActivity;
import com.nortadex.widgets.FuckTransformation;
import com.google.gson.Gson;

import java.util.Date;
import java.util.Locale;

public class FullInfoActivity extends MvpBaseActivity<FullInfoView, FullInfoPresenter> implements FullInfoView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_open)
    TextView btnOpen;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    /**
     * Read from the "item" intent extra in onCreate; every later method assumes it is non-null.
     */
    Main item;

    private FuckTransformation transformation;
    /**
     * Created only when the release time is still ahead; it stays null otherwise, which is why
     * onDestroy checks it.
     */
    private CountDownTimer timer;

    private void setInfo(Main item) {
        // getTimer() is treated as Unix seconds, scaled to milliseconds and compared with now; a
        // value 3600 seconds ahead gives a diff of about 3600000 ms, a one-hour countdown ticking
        // every 1000 ms.
        long diff = new Date(item.getTimer() * 1000L).getTime() - new Date().getTime();

        // A release time now or in the past hides the timer view and starts no countdown.
        if (diff > 0) {
            timer =
                    new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Worked example: millisUntilFinished = 90061000 gives s = 90061, which is 1 day,
                            // 1 h, 1 min, 1 s, shown as "01:01:01:01". Days are not capped, so 100 or
                            // more days widens that field.
                            long s = millisUntilFinished / 1000;
                            long sec = s % 60;
                            long h = (s / 3600) % 24;
                            long day = s / 86400;
                            long mins = (s % 3600) / 60;
                            // The episode number shown is one past the number of known series, or
                            // 1 when the list is null, so with three series the text names episode
                            // 4.
                            tvTimer.setText(
                                    String.format(
                                            Locale.ENGLISH,
                                            "%s %02d:%02d:%02d:%02d",
                                            String.format(
                                                    Locale.ENGLISH,
                                                    "До выхода %d серии осталось:\n",
                                                    (item.getSeries() == null ? 1 : (item.getSeries().size() + 1))),
                                            day,
                                            h,
                                            mins,
                                            sec));
                        }

                        // Nothing happens at the end; the last text written by onTick stays on
                        // screen and the view is not hidden.
                        @Override
                        public void onFinish() {
                        }
                    };
            timer.start();
        } else {
            tvTimer.setVisibility(View.GONE);
        }

        setTitle(item.getTitle());
        // The label "Категории:" is ten characters long, so the span from 0 to 9 bolds the word
        // and leaves the colon and the genre text plain.
        SpannableString spanString = new SpannableString("Категории:" + item.getGenre());
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCategory.setText(spanString);
        tvName.setText(item.getTitle());
        // Only the exact "<br />" form becomes a line break; any other tag stays in the text as
        // written.
        tvDescription.setText(item.getDescription().replaceAll("<br />", "\n"));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_full_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowABS(false);
        super.onCreate(savedInstanceState);
        initBack();
        // The extra must be a Main; a missing extra leaves item null, and the next line that reads
        // it throws.
        item = (Main) getIntent().getSerializableExtra("item");
        getMenu().disableMenu();
        // Uses ivImage, so it comes after super.onCreate, once the view fields have been filled.
        transformation = new FuckTransformation(this, ivImage, item.getUrlImagePreview());
        // Gson rebuilds a Playlist from item.toString(), so that string must be JSON whose fields
        // match Playlist; the answer comes back later through isFavorite.
        presenter.isFavorite(new Gson().fromJson(item.toString(), Playlist.class));
        // The star flips on screen at once, while presenter.add removes or stores the row in the
        // background, so the visible state changes before the database does.
        ButterKnife.findById(this, R.id.favorite)
                .setOnClickListener(view -> {
                    if (ButterKnife.findById(this, R.id.favorite).isSelected()) {
                        ButterKnife.findById(this, R.id.favorite).setSelected(false);
                    } else {
                        ButterKnife.findById(this, R.id.favorite).setSelected(true);
                    }
                    presenter.add(new Gson().fromJson(item.toString(), Playlist.class));
                });
        setInfo(item);
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public FullInfoPresenter createPresenter() {
        FullInfoPresenter presenter = new FullInfoPresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @OnClick
    public void open() {
        // The button label becomes whatever the transformation's toggle returns, so the text
        // follows its state on every tap.
        btnOpen.setText(transformation.toggle());
    }

    @OnClick
    public void openPlayer() {
        // Only id and title travel in the intent; the whole item goes through the static
        // TempControler.sMain, which keeps that reference until it is overwritten.
        Intent intent = new Intent(this, ListVideoActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getTitle());
        TempControler.sMain = item;
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item closes the screen; the item id is not checked.
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setWidth(int width, int height) {
    }

    @Override
    public int getToolbar() {
        return R.layout.toolbar_info;
    }

    @Override
    public void isFavorite(boolean value) {
        // Called by the presenter on the main thread with the stored state, replacing whatever the
        // star showed before.
        ButterKnife.findById(this, R.id.favorite).setSelected(value);
    }
}
