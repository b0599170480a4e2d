package com.nortadex.screen.video.player;

import com.nortadex.base.MvpBaseView;

public interface PlayerView extends MvpBaseView {
    void showPlay(boolean playing);

    void showDuration(long duration);

    void showPosition(long position);

    void showEpisode(int index, boolean hasPrev, boolean hasNext);
}
