/*
 * Writes a session, a storage choice and a series end through one UserConfig, then reads them back
 * from a second instance on the same application. There is no explicit save call, so the test
 * passes only if the setters' values outlive the first instance.
 */
package com.nortadex.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    @Test
    public void savedSettingsComeBackInANewInstance() {
        UserConfig config = new UserConfig(RuntimeEnvironment.getApplication());
        config.setSession("token");
        config.setStorage(1);
        // Stores 7 under key 42. The getter returns an Integer, hence the cast when comparing.
        config.setSeriesEnd(42L, 7);

        UserConfig again = new UserConfig(RuntimeEnvironment.getApplication());
        assertEquals("token", again.getSession());
        assertEquals(1, again.getStorage());
        assertEquals(7, (int) again.getSeriesEnd(42L));
    }
}
