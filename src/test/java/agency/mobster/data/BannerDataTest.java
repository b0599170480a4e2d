/*
 * Checks BannerData.parse, which turns a JSON settings string into a BannerData or returns null.
 * Null, empty or truncated input gives null, and so does JSON lacking either "resource" or
 * "close". Absent optional keys take fixed defaults. Given keys become a height, Gravity flags and
 * flags for scroll interception and where links open. The last test also checks that wasUsed
 * starts false and is set by setWasUsed.
 */
package agency.mobster.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerDataTest {

    @Test
    public void parseRefusesEmptyOrBrokenSettingsAndThoseWithoutCloseOrResource() {
        assertNull(BannerData.parse(null));
        assertNull(BannerData.parse(""));
        // The string ends right after "close":, so it cannot be parsed at all.
        assertNull(BannerData.parse("{\"resource\":\"https://a/\",\"close\":"));
        assertNull(BannerData.parse("{\"resource\":\"https://a/\"}"));
        // An empty close object without resource still fails. Both keys are needed, as the next
        // test's smallest valid string shows.
        assertNull(BannerData.parse("{\"close\":{}}"));
    }

    @Test
    public void missingKeysTakeTheirDefaults() {
        // An empty close object counts as present, so this is the smallest input that parses and
        // every other value takes its default.
        BannerData data = BannerData.parse("{\"resource\":\"https://a/\",\"close\":{}}");
        // A banner height of -1 and a close delay of -1 are what missing keys give.
        assertEquals(-1, data.getBanner_height());
        assertFalse(data.isFullScreen());
        assertEquals(Gravity.TOP, data.getBanner_pos_gravity());
        assertFalse(data.isInterceptScroll());
        assertTrue(data.isOpenInBrowser());
        assertEquals(-1, data.getClose_obj_delay());
        assertEquals(45, data.getClose_obj_vsize());
        assertEquals(40, data.getClose_obj_hsize());
        assertEquals(Gravity.START | Gravity.TOP, data.getClose_pos_gravity());
        assertFalse(data.isClose_obj_anim());
        assertEquals("", data.getClose_obj_url());
    }

    @Test
    public void givenKeysSetHeightPositionsScrollAndWhereLinksOpen() {
        BannerData data = BannerData.parse("{\"height\":100,\"p_height\":30,\"position\":\"CENTER\",\"scroll\":false,"
                + "\"open_in\":\"webview\",\"resource\":\"https://a/\",\"close\":{\"pos\":\"BOTTOM_LEFT\",\"url\":\"https://a/c\"}}");
        // With height 100 and p_height 30 both given, the height comes from p_height and
        // fullScreen is true. In the second string p_height 0 lets height 20 through.
        assertEquals(30, data.getBanner_height());
        assertTrue(data.isFullScreen());
        assertEquals(Gravity.CENTER, data.getBanner_pos_gravity());
        // "scroll":false gives isInterceptScroll true, the opposite of the key's value.
        assertTrue(data.isInterceptScroll());
        // "webview" turns browser opening off. "browser" or a missing key leaves it on.
        assertFalse(data.isOpenInBrowser());
        // BOTTOM_LEFT maps to START | BOTTOM.
        assertEquals(Gravity.START | Gravity.BOTTOM, data.getClose_pos_gravity());
        assertEquals("https://a/c", data.getClose_obj_url());
        data = BannerData.parse("{\"height\":20,\"p_height\":0,\"position\":\"BOTTOM\",\"open_in\":\"browser\","
                + "\"resource\":\"https://a/\",\"close\":{\"pos\":\"SIDE\"}}");
        assertEquals(20, data.getBanner_height());
        assertEquals(Gravity.BOTTOM, data.getBanner_pos_gravity());
        assertTrue(data.isOpenInBrowser());
        // An unknown close position such as SIDE falls back to the START | TOP default.
        assertEquals(Gravity.START | Gravity.TOP, data.getClose_pos_gravity());
        assertFalse(data.isWasUsed());
        data.setWasUsed();
        assertTrue(data.isWasUsed());
    }
}
