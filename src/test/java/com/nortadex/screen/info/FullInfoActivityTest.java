/*
 * Tests the title detail screen, which gets a Main item through the "item" extra. controller
 * fetches that item from the local API through the app's injected API and builds the activity with
 * it, so setUp must first point the hosts there. The tests check the shown texts and a countdown
 * that stops ticking once the screen is destroyed. They also check the crop/full picture toggle,
 * FuckTransformation's crop of a wide image, and the start of ListVideoActivity. The star must add
 * and remove a Playlist row in the app's Rx database. click idles the looper before and after each
 * tap, so posted work runs on both sides of it.
 */
package com.nortadex.screen.info;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.db.models.Playlist;
import com.nortadex.di.components.ApplicationComponent;
import com.nortadex.models.Main;
import com.nortadex.screen.video.list.ListVideoActivity;
import com.nortadex.widgets.FuckTransformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullInfoActivityTest {
    private ApplicationComponent app;

    @Before
    public void setUp() throws Exception {
        TestHosts.api();
        app = ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent();
    }

    private ActivityController<FullInfoActivity> controller(long id) {
        // Blocks for the first response and takes the first element of its data. This throws if
        // the API returns nothing for the id.
        Main item = app.providesMainApi().info(id).toBlocking().first().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullInfoActivity.class).putExtra("item", item);
        // setup runs create through resume, so the screen is fully shown when returned.
        return Robolectric.buildActivity(FullInfoActivity.class, intent).setup();
    }

    private FullInfoActivity open(long id) {
        return controller(id).get();
    }

    private static String text(FullInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTitleWithCountdownAndTogglesThePicture() throws Exception {
        FullInfoActivity a = open(101);
        assertEquals("Стальной ветер / Koutetsu no Kaze", text(a, R.id.tv_name));
        assertEquals(text(a, R.id.tv_name), text(a, R.id.toolbar_title));
        assertEquals("Категории:Комедия, Детектив", text(a, R.id.tv_category));
        assertTrue(text(a, R.id.tv_description).contains("хранитель.\nСоперники"));
        waitFor(() -> text(a, R.id.tv_timer).length() > 0);
        // Only the first field is pinned to 02. The other three two-digit fields move with the
        // clock.
        assertTrue(text(a, R.id.tv_timer).matches("До выхода 9 серии осталось:\n 02:\\d\\d:\\d\\d:\\d\\d"));

        ImageView image = (ImageView) a.findViewById(R.id.iv_image);
        waitFor(() -> image.getDrawable() != null);
        // Keeping the cropped bitmap lets the second toggle check that the same object comes back.
        Bitmap crop = ((BitmapDrawable) image.getDrawable()).getBitmap();
        TextView toggle = (TextView) a.findViewById(R.id.btn_open);
        click(toggle);
        Bitmap full = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals("Свернуть", toggle.getText().toString());
        // The full picture keeps the crop's width and is taller.
        assertEquals(crop.getWidth(), full.getWidth());
        assertTrue(full.getHeight() > crop.getHeight());
        click(toggle);
        assertEquals("Развернуть", toggle.getText().toString());
        // Identity, not equality: collapsing reuses the first crop rather than making a new one.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap() == crop);

        click(a.findViewById(R.id.iv_open_player));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), next.getComponent().getClassName());
        // The player screen gets the item id 101 and the shown name as its title.
        assertEquals(101, next.getLongExtra("id", 0));
        assertEquals(text(a, R.id.tv_name), next.getStringExtra("title"));
    }

    @Test
    public void theCountdownStopsWithTheScreen() throws Exception {
        // The controller is kept so the lifecycle can be driven to destroy.
        ActivityController<FullInfoActivity> controller = controller(101);
        FullInfoActivity a = controller.get();
        waitFor(() -> text(a, R.id.tv_timer).length() > 0);
        String shown = text(a, R.id.tv_timer);
        // After destroy, 3 s of looper time pass. The text must not change, so no tick may run
        // after the screen is gone.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(a, R.id.tv_timer));
    }

    @Test
    public void aWidePictureIsCroppedFromItsTop() throws Exception {
        // Writes a 64 by 40 PNG to a temp file as a picture wider than it is tall.
        File png = File.createTempFile("wide", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        new FuckTransformation(RuntimeEnvironment.getApplication(), image, png.getPath());
        // The transformation sets the drawable asynchronously, so this waits for it.
        waitFor(() -> image.getDrawable() != null);
        Bitmap crop = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The crop keeps the source's 64:40 ratio. For example, a width of 640 must give a height
        // of 400.
        assertEquals(crop.getWidth() * 40 / 64, crop.getHeight());
    }

    @Test
    public void hidesTheCountdownWhenTheEpisodeIsOut() {
        FullInfoActivity a = open(102);
        // Checked right after setup, with no wait: for item 102 the timer is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_timer).getVisibility());
    }

    @Test
    public void starAddsAndRemovesThePlaylistRow() throws Exception {
        FullInfoActivity a = open(105);
        View star = a.findViewById(R.id.favorite);
        Thread.sleep(500);
        click(star);
        // The star is selected at once. The row is written asynchronously, hence the wait that
        // follows.
        assertTrue(star.isSelected());
        waitFor(() -> rows().size() == 1);
        assertEquals(105, rows().get(0).getId());

        // A new screen for the same item must read the stored row and select its star, which
        // happens asynchronously.
        FullInfoActivity again = open(105);
        View star2 = again.findViewById(R.id.favorite);
        waitFor(star2::isSelected);
        click(star2);
        assertFalse(star2.isSelected());
        waitFor(() -> rows().isEmpty());
    }

    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Playlist> rows() {
        // Queries every Playlist row, gathers them into one list and blocks for it.
        return app.provideRxDatabase().query(app.provideRxDatabase().buildQuery(Playlist.class)).toList().toBlocking().first();
    }
}
