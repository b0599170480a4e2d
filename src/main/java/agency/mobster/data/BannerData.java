/*
 * Parses a banner's JSON settings into an immutable set of values, plus a single flag that can
 * change. parse returns null in four cases: an empty string, JSON that will not parse, a missing
 * or non-object "close" entry, and an empty "resource". Missing keys get defaults from the opt*
 * calls. The getters turn the stored strings into Gravity constants and booleans, sending unknown
 * values to a default case. The was-used flag starts false and can only be set to true.
 */
package agency.mobster.data;

import agency.mobster.Mobster;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerData {

    private final int banner_height;
    private final int banner_p_height;
    private final String banner_position;
    private final boolean banner_intercept_scroll;
    private final String banner_data;
    private final String banner_open_in;
    private final String banner_resource_url;
    private final int close_obj_delay;
    private final int close_obj_vsize;
    private final int close_obj_hsize;
    private final String close_obj_position;
    private final String close_obj_url;
    private final boolean close_obj_anim;

    /**
     * The only mutable state: it starts false and setWasUsed turns it on, with no way to clear it.
     */
    private boolean banner_link_was_used;

    private BannerData(int banner_height, int banner_p_height, String banner_position, boolean banner_intercept_scroll, String banner_data, String banner_open_in, String banner_resource_url, int close_obj_delay, int close_obj_vsize, int close_obj_hsize, String close_obj_position, String close_obj_url, boolean close_obj_anim) {
        this.banner_link_was_used = false;
        this.banner_height = banner_height;
        this.banner_p_height = banner_p_height;
        this.banner_position = banner_position;
        this.banner_intercept_scroll = banner_intercept_scroll;
        this.banner_data = banner_data;
        this.banner_open_in = banner_open_in;
        this.banner_resource_url = banner_resource_url;
        this.close_obj_delay = close_obj_delay;
        this.close_obj_vsize = close_obj_vsize;
        this.close_obj_hsize = close_obj_hsize;
        this.close_obj_position = close_obj_position;
        this.close_obj_url = close_obj_url;
        this.close_obj_anim = close_obj_anim;
    }

    public static BannerData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
        }

        if (jsonObject == null) {
            return null;
        }

        Log.d(Mobster.getTAG(), json);

        // -1 marks a height that is absent or not numeric.
        int banner_height = jsonObject.optInt("height", -1);
        int banner_p_height = jsonObject.optInt("p_height", -1);
        // optString gives "" for a missing key, so the switches in the getters fall to their
        // default branch instead of failing on null.
        String banner_position = jsonObject.optString("position");
        // When "scroll" is absent it counts as true, so by default isInterceptScroll returns
        // false.
        boolean banner_intercept_scroll = jsonObject.optBoolean("scroll", true);
        String banner_data = jsonObject.optString("banner_data");
        String banner_open_in = jsonObject.optString("open_in");
        String banner_resource_url = jsonObject.optString("resource");

        JSONObject close_button = null;
        try {
            // getJSONObject throws when "close" is missing or is not an object, and that leads to
            // the null return below.
            close_button = jsonObject.getJSONObject("close");
        } catch (JSONException e) {
        }

        if (close_button == null) {
            return null;
        }

        int close_obj_delay = close_button.optInt("delay", -1);
        int close_obj_vsize = close_button.optInt("vsize", 45);
        int close_obj_hsize = close_button.optInt("hsize", 40);
        String close_obj_position = close_button.optString("pos", "TOP_LEFT");
        String close_obj_url = close_button.optString("url");
        boolean close_obj_anim = close_button.optBoolean("animate", false);

        // The resource check runs only after "close" is parsed, but either failure still gives
        // null.
        if (TextUtils.isEmpty(banner_resource_url)) {
            return null;
        }

        return new BannerData(banner_height, banner_p_height, banner_position, banner_intercept_scroll, banner_data, banner_open_in, banner_resource_url, close_obj_delay, close_obj_vsize, close_obj_hsize, close_obj_position, close_obj_url, close_obj_anim);
    }

    public String getBanner_data() {
        return banner_data;
    }

    public int getBanner_height() {
        // p_height wins when it is positive: p_height 300 with height 50 gives 300, while p_height
        // -1 falls back to 50.
        return banner_p_height > 0 ? banner_p_height : banner_height;
    }

    public int getBanner_pos_gravity() {
        int gravity = 0;
        // An empty or unrecognized position gives Gravity.TOP.
        switch (banner_position) {
            case "TOP":
            default:
                gravity = Gravity.TOP;
                break;
            case "BOTTOM":
                gravity = Gravity.BOTTOM;
                break;
            case "CENTER":
                gravity = Gravity.CENTER;
                break;
        }
        return gravity;
    }

    public String getBanner_resource_url() {
        return banner_resource_url;
    }

    public int getClose_obj_delay() {
        return close_obj_delay;
    }

    public int getClose_obj_hsize() {
        return close_obj_hsize;
    }

    public String getClose_obj_url() {
        return close_obj_url;
    }

    public int getClose_obj_vsize() {
        return close_obj_vsize;
    }

    public int getClose_pos_gravity() {
        int gravity = 0;
        // START and END follow the layout direction, so "TOP_LEFT" lands top-right in
        // right-to-left layouts; unknown values act as "TOP_LEFT".
        switch (close_obj_position) {
            case "TOP_LEFT":
            default:
                gravity = Gravity.START | Gravity.TOP;
                break;
            case "TOP_RIGHT":
                gravity = Gravity.END | Gravity.TOP;
                break;
            case "BOTTOM_LEFT":
                gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case "BOTTOM_RIGHT":
                gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }
        return gravity;
    }

    public boolean isClose_obj_anim() {
        return close_obj_anim;
    }

    public boolean isFullScreen() {
        // Only the raw "height" value counts here, not p_height, and it must equal exactly 100.
        return banner_height == 100;
    }

    // Scrolling is intercepted when the banner does not allow scroll.
    public boolean isInterceptScroll() {
        return !banner_intercept_scroll;
    }

    public boolean isOpenInBrowser() {
        boolean openInBrowser = true;
        // A missing "open_in" gives "", which opens in the browser; only "webview" returns false.
        switch (banner_open_in) {
            case "webview":
                openInBrowser = false;
                break;
            case "browser":
            default:
                openInBrowser = true;
                break;
        }
        return openInBrowser;
    }

    public boolean isWasUsed() {
        return banner_link_was_used;
    }

    public void setWasUsed() {
        this.banner_link_was_used = true;
    }
}
