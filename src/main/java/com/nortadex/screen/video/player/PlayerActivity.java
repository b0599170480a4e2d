package com.nortadex.screen.video.player;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nortadex.R;
import com.nortadex.screen.video.TempControler;

/**
 * Old player, chosen in the settings: plays TempControler.sListSeries from TempControler.sPosition.
 */
public class PlayerActivity extends PlayerControlsActivity<PlayerPresenter> {

    @Override
    public PlayerPresenter createPresenter() {
        PlayerPresenter presenter = new PlayerPresenter();
        getComponent().inject(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                presenter.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                presenter.setDisplay(null);
            }
        });
        presenter.start(getIntent().getLongExtra("id", 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected String getEpisodeName(int index) {
        return TempControler.sListSeries.get(index).getName();
    }
}
