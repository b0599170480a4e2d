/*
 * Loads an image off the main thread, scales it to the screen width, and shows a horizontal crop
 * of it in the given ImageView; the caller can then switch between the crop and the full picture.
 * Loading starts in the constructor. The io thread stores both bitmaps in fields, and the main
 * thread then shows the crop and tags the view "crop". toggle reads that tag to choose which
 * bitmap to show next.
 */
package com.nortadex.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FuckTransformation {

    private ImageView ivImage;
    private Context context;
    private Bitmap imageCrop;
    private Bitmap imageFull;

    public FuckTransformation(Context context, ImageView imageView, String strImage) {
        this.context = context;
        ivImage = imageView;
        getFullImage(strImage);
    }

    private void getFullImage(final String strImage) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    // get() blocks until Glide delivers the bitmap, which is why this work is
                    // subscribed on the io scheduler.
                    Bitmap bitmap = Glide.with(context).load(strImage).asBitmap().into(-1, -1).get();

                    DisplayMetrics display = context.getResources().getDisplayMetrics();
                    // The scale fits the width to the screen: a 540x800 picture on a
                    // 1080-pixel-wide display gives 2.0, so imageFull is 1080x1600.
                    float scale = (float) display.widthPixels / (float) bitmap.getWidth();
                    int height = (int) (bitmap.getHeight() * scale);
                    imageFull = Bitmap.createScaledBitmap(bitmap, display.widthPixels, height, false);
                    // The crop starts at half height minus half width and is 0.7 of the width
                    // tall; for 1080x1600 that is y=260, height 756. A wide picture is cropped from
                    // its top, at most its own height.
                    imageCrop = Bitmap.createBitmap(imageFull, 0, Math.max(0, imageFull.getHeight() / 2 - imageFull.getWidth() / 2), imageFull.getWidth(), Math.min(imageFull.getHeight(), (int) (imageFull.getWidth() * 0.7)));
                    subscriber.onNext(imageCrop);
                    subscriber.onCompleted();
                } catch (OutOfMemoryError | InterruptedException | ExecutionException e) {
                    // Failures reach the subscriber below, whose onError is empty, so the view
                    // keeps whatever it was showing.
                    subscriber.onError(e);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ivImage.setImageBitmap(bitmap);
                        ivImage.setTag("crop");
                    }
                });
    }

    public String toggle() {
        // Before the crop has been shown there is no tag yet, and the crop is asked for.
        boolean isCrop = "crop".equals(ivImage.getTag());
        // Until loading finishes both bitmaps are null, and this line clears the image.
        ivImage.setImageBitmap(isCrop ? imageFull : imageCrop);
        ivImage.setTag(isCrop ? "full" : "crop");
        // The returned text is the button label for the state that was just set.
        return isCrop ? "Свернуть" : "Развернуть";
    }
}
