package com.nortadex.ui.video;

import android.support.v7.app.AppCompatActivity;

public class KPlayerActivity extends AppCompatActivity {
}
