/*
 * Robolectric checks of the playlist screen. An empty table gives one row that says the list is
 * empty, with its spinner hidden. Two titles fetched through the main API and stored in the
 * database appear as rows with titles and loaded pictures, and a click on a row starts the full
 * info screen for that title. Tearing the screen down before its table is read must not send any
 * exception to the main thread.
 */
package com.nortadex.screen.lists.playlist;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.di.components.ApplicationComponent;
import com.nortadex.models.Main;
import com.nortadex.screen.info.FullInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    @Test
    public void emptyTableShowsTheEmptyText() throws Exception {
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(PlaylistActivity.class).setup().get().findViewById(R.id.rv_list);
        // The empty state is a single row whose text becomes visible only once the read has
        // finished, so the test polls for both conditions.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_text).getVisibility() == View.VISIBLE);
        assertEquals("Список пуст", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void listsTheStoredTitlesWithTheirPicturesAndOpensOne() throws Exception {
        TestHosts.api();
        ApplicationComponent app = ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent();
        for (long id : new long[]{103, 107}) {
            // Each id is fetched with a blocking call, and the first entry of the data list is
            // kept.
            Main item = app.providesMainApi().info(id).toBlocking().first().getData().get(0);
            // Gson turns the Main into a Playlist, which needs Main's toString to give JSON whose
            // fields map onto Playlist.
            app.provideRxDatabase().put(new Gson().fromJson(item.toString(), Playlist.class));
        }
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_list);
        assertEquals(5, a.getMenu().getCheckedItem().getItemId());
        // Two stored titles give three rows, and the third row keeps its text view hidden.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Последний поезд на север / Kita e no Shuuden", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_text).getVisibility());

        ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.iv_image);
        // Pictures load asynchronously, so the test polls until the image view holds a bitmap.
        waitFor(() -> bitmap(image.getDrawable()) != null);

        list.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(107, ((Main) next.getSerializableExtra("item")).getId());
    }

    @Test
    public void leavingBeforeTheTableIsReadIsQuiet() throws Exception {
        // On a device an exception that reaches the main thread's handler ends the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The whole lifecycle runs at once, so the screen is destroyed while its table read
            // may still be pending.
            Robolectric.buildActivity(PlaylistActivity.class).create().start().resume().pause().stop().destroy();
            // The sleep lets a background read finish, and idling the looper then runs anything it
            // posted back to the destroyed screen.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        // Comparing the list's text puts any caught exception into the failure message.
        assertEquals("[]", crashes.toString());
    }

    private static Bitmap bitmap(Drawable d) {
        // A crossfade wraps the loaded image as layer 1 of a TransitionDrawable; anything other
        // than a Glide bitmap gives null, so the polling goes on.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }
}
