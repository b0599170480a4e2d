/*
 * Plain support Fragment with an ImageView field and nothing else.
 */
package com.nortadex.screen.info;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class ScreenshotFragment extends Fragment {
    ImageView ivScreenshot;
}
