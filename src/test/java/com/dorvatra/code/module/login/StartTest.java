/*
 * Two start-up paths to the sign-in screen, each on its own Host. Without any permission grant, a
 * tap on the sign-in button must already find LoginActivity on top, its screen dump listing the
 * five expected view ids. With startAt a GPS fix is supplied, and the stored position is compared
 * to it within 0.01 degrees.
 */
package com.dorvatra.code.module.login;

import android.app.Activity;

import com.dorvatra.code.Host;
import com.dorvatra.code.preferences.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startRefusingLocationReachesSignInWithItsFields() throws Exception {
        Host host = new Host();
        host.start();
        host.tap("login_btn");
        Activity login = host.top();
        assertEquals(LoginActivity.class, login.getClass());
        String screen = host.screen();
        for (String id : new String[]{"input_account", "input_password", "login_btn", "register_company", "tv_forgetpwd"}) {
            // The id is the assertion message, so a failure names the missing field.
            assertTrue(id, screen.contains(id));
        }
        assertEquals("请输入正常的账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAllowingBothWithAGpsFixStoresThePositionAndOpensSignIn() throws Exception {
        // The stored strings are parsed back to doubles for this compare.
        assertEquals(LoginActivity.class, new Host().startAt(29.87, 121.54).getClass());
        // AMap hands the fix over in GCJ-02, a few hundred metres from the GPS's WGS-84
        assertEquals(29.87, Double.parseDouble((String) SPUtil.get(SPUtil.Loaction_lat, "0")), 0.01);
        assertEquals(121.54, Double.parseDouble((String) SPUtil.get(SPUtil.Loaction_lon, "0")), 0.01);
    }
}
