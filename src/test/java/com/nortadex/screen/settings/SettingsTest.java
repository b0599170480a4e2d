/*
 * Robolectric checks of the settings screen. Each test calls start() to build the screen after it
 * has put in place the config or stub-server text it needs, and open() and restore() reset static
 * state around every test. The tests cover the cache size and clearing, the old player and
 * auto-clean switches, the storage choice, and logout. They also cover three update outcomes
 * chosen by ApiServer.versionText: a matching version gives a toast, a newer one downloads the APK
 * with a progress dialog and starts its install, and a rebuild warns first, then asks to remove
 * the app before installing.
 */
package com.nortadex.screen.settings;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.UserConfig;
import com.nortadex.screen.identification.IdentificationActivity;
import com.nortadex.screen.lists.main.MainActivity;
import com.nortadex.stubs.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity activity;

    @Before
    public void open() throws Exception {
        TestHosts.api();
        // FileProvider keeps the roots of the first data dir it saw; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is static, so the map is read through a null receiver and then emptied.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void restore() {
        // The version text is static on the stub server, so it is reset for the next test.
        ApiServer.versionText = "1.0 normal";
        // runs ButterKnife's pending click re-enable, which would otherwise be dropped
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling runs what the screen posted while starting, so its views are settled before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UserConfig config() {
        return ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent().provideUserConfig();
    }

    @Test
    public void switchesCacheStorageAndLogoutAreKept() throws Exception {
        // cached() writes 5000 bytes, which the clean button shows as 5.00 kB.
        File pic = cached();
        // the auto-clean switch is off: closing the main list keeps the cache
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(pic.exists());
        // A session is saved so that logout can later be seen to clear it.
        config().setSession("token");
        config().save();
        start();
        Button clean = (Button) activity.findViewById(R.id.btnCleanCache);
        assertEquals("Очистить ( 5.00 kB )", clean.getText().toString());
        clean.performClick();
        assertEquals("Очистить ( 0 B )", clean.getText().toString());
        assertFalse(pic.exists());
        assertTrue(((TextView) activity.findViewById(R.id.tvLinkGroup)).getText().toString().endsWith("group.example"));

        activity.findViewById(R.id.scOldPlayer).performClick();
        activity.findViewById(R.id.scAutoCleanCache).performClick();
        assertTrue(config().isUseOldPlayer());
        assertTrue(config().isAutoCleanCache());
        // With auto-clean now on, a fresh cache file is removed when the main list is destroyed.
        cached();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertFalse(pic.exists());
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // The spinner's selection callback is posted, so the looper is idled before the saved
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh UserConfig reads what was stored rather than the screen's copy, which shows the
        // values were saved.
        UserConfig saved = new UserConfig(activity);
        assertEquals(1, saved.getStorage());
        assertTrue(saved.isUseOldPlayer());
        // A newly built screen shows the stored storage choice, index 1.
        start();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("Карта памяти", ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItem());

        activity.findViewById(R.id.llLogout).performClick();
        assertNull(new UserConfig(activity).getSession());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentificationActivity.class.getName(), next.getComponent().getClassName());
        // These flags start identification as a new task and clear the old one, so back cannot
        // return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void matchingVersionSaysTheLatestIsInstalled() throws Exception {
        ApiServer.versionText = "1.0 normal";
        start();
        // "1.0 normal" matches the installed version, so only a toast follows and no activity
        // starts.
        activity.findViewById(R.id.llDownload).performClick();
        waitFor(() -> "Последняя версия установлена".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newerVersionDownloadsWithProgressAndInstalls() throws Exception {
        ApiServer.versionText = "2.0 normal";
        start();
        activity.findViewById(R.id.llDownload).performClick();
        // Peek checks without consuming, so the install intent is still there for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // A second get that returns null shows that exactly one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.nortadex", install.getData().getAuthority());
        File[] files = activity.getFileDir().listFiles();
        assertEquals(1, files.length);
        // The content URI's path ends in temp plus the name of the downloaded file, the only file
        // in the screen's file dir.
        assertTrue(install.getData().getPath().endsWith("/temp/" + files[0].getName()));
        // The downloaded file must carry the same classes.dex as the APK served at app_url.
        assertArrayEquals(dex(new URL(activity.getString(R.string.app_url)).openStream()), dex(new FileInputStream(files[0])));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Загрузка плеера", shadowOf(progress).getTitle());
        // The progress dialog was shown with the player download title and is dismissed by the
        // end.
        assertFalse(progress.isShowing());
    }

    @Test
    public void rebuildWarnsFirstThenInstallsAndOffersTheRemoval() throws Exception {
        ApiServer.versionText = "2.0 rebuild";
        start();
        activity.findViewById(R.id.llDownload).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The warning comes before anything is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button, removal of the installed package starts first, then the
        // install of the archive.
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.nortadex", delete.getDataString());
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
    }

    private static File cached() throws Exception {
        // Each call overwrites the same file with 5000 zero bytes, so repeated calls never add to
        // the cache size.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[5000]);
        }
        return pic;
    }

    private static byte[] dex(InputStream apk) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(apk)) {
            // The archive's first entry must be classes.dex, and only that entry's bytes are read,
            // up to its end.
            assertEquals("classes.dex", in.getNextEntry().getName());
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
