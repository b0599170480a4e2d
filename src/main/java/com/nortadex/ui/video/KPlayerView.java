package com.nortadex.ui.video;

import com.nortadex.base.MvpBaseView;

public interface KPlayerView extends MvpBaseView {
    void showPlay(boolean playing);

    void showDuration(long duration);

    void showPosition(long position);

    void showEpisode(int index, boolean hasPrev, boolean hasNext);
}
