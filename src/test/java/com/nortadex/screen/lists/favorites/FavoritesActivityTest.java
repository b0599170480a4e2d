/*
 * Tests the favourites screen. With a session from the local auth API it lists the account's
 * favourites and opens one in FullInfoActivity. Without a session the load ends in an error_server
 * toast. The session is set and saved before the activity is built, so the screen starts signed
 * in.
 */
package com.nortadex.screen.lists.favorites;

import static com.nortadex.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortadex.AndroidApplication;
import com.nortadex.R;
import com.nortadex.TestHosts;
import com.nortadex.data.UserConfig;
import com.nortadex.di.components.ApplicationComponent;
import com.nortadex.models.Main;
import com.nortadex.screen.info.FullInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Test
    public void showsTheAccountFavouritesAndOpensOne() throws Exception {
        TestHosts.api();
        ApplicationComponent app = ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent();
        UserConfig config = app.provideUserConfig();
        // Signs in through the injected auth API and blocks for the token, which is stored as the
        // session.
        config.setSession(app.providesAuthApi().auth("demo", "demo2024").toBlocking().first().getToken());
        config.save();

        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rvList);
        // Drawer item id 1 is the one checked on this screen.
        assertEquals(1, a.getMenu().getCheckedItem().getItemId());
        // Waits for 4 adapter items and 4 laid-out rows. The fourth row is laid out but GONE, as
        // checked next.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals(View.GONE, list.getChildAt(3).getVisibility());
        View row = list.getChildAt(1);
        assertEquals("Весенний клуб садоводов / Haru no Engei-bu", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        // Tapping llTop expands the row's description. btnMore then starts FullInfoActivity with
        // the row's Main as a serializable extra.
        row.findViewById(R.id.llTop).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.llDescription).getVisibility());
        row.findViewById(R.id.btnMore).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(105, ((Main) next.getSerializableExtra("item")).getId());
    }

    @Test
    public void aRefusedRequestEndsTheLoadingWithTheServerError() throws Exception {
        TestHosts.api();
        // No session is set in this test, so the server refuses the request.
        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rvList);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        // The only row left, at index 0, is GONE once loading has ended.
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
    }
}
