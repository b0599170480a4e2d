/*
 * Shows an animated splash image, then after four seconds opens MainActivity and finishes itself.
 * The image controller is built inside an Observable on the io scheduler and delivered to the main
 * thread, where it is attached to the splash view. A separate four-second timer subscription is
 * kept in a field so onDestroy can cancel the move to the main list.
 */
package com.nortadex.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.nortadex.R;
import com.nortadex.screen.lists.main.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set only in onCreate, so onDestroy depends on onCreate having reached the timer line.
     */
    private Subscription timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Observable.create(new Observable.OnSubscribe<DraweeController>() {
            @Override
            public void call(Subscriber<? super DraweeController> subscriber) {

                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.pic_splash_screen).build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(imageRequest.getSourceUri())
                        .setAutoPlayAnimations(true)
                        .build();

                // Emits exactly one controller and never completes; the subscriber reacts only to
                // that single onNext.
                subscriber.onNext(controller);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(controller -> {
                    // Runs on the main thread because observeOn moves delivery there, which is
                    // required before touching the view.
                    SimpleDraweeView imageView = ButterKnife.findById(this, R.id.splash_screen);
                    imageView.setController(controller);
                });
        // Fires once after four seconds on an io thread, so the callback that starts MainActivity
        // and finishes this screen runs off the main thread.
        timer = Observable.timer(4, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(item -> {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                });
        createShortCut();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the move to the main list.
        timer.unsubscribe();
        super.onDestroy();
    }

    public void createShortCut(){
    }
}
