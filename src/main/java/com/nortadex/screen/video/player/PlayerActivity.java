package com.nortadex.screen.video.player;

import android.support.v7.app.AppCompatActivity;

public class PlayerActivity extends AppCompatActivity {
}
