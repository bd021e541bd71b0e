/*
 * Robolectric tests of start-up and sign-in, each driving the app through the Host field and
 * checking which activity is on top and what SPUtil holds. The splash asks for fine location first
 * and only after that grant for the camera. AMap delivers no fix under Robolectric, so the
 * location tests call the splash's listener directly with a hand-made AMapLocation. The sign-in
 * tests type into views found by id name, tap the button and read the latest toast. Each rejection
 * is checked in turn before a matching account opens the home for its role.
 */
package com.dorvatra.code.module.login;

import android.Manifest;
import android.support.design.widget.TabLayout;

import com.amap.api.location.AMapLocation;
import com.dorvatra.code.Host;
import com.dorvatra.code.module.main.MainCompamyActivity;
import com.dorvatra.code.module.main.MainRegulatorsActivity;
import com.dorvatra.code.module.splash.SplashActivity;
import com.dorvatra.code.preferences.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2 of issue 5: the start (location, then camera) and signing in with either role. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Host and
     * nothing in it carries over.
     */
    Host host = new Host();

    @Test
    public void bothPermissionsAllowedTheSplashWaitsForAFixAndAnErrorOpensSignIn() throws Exception {
        host.start();
        host.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // The camera request must exist only once location is granted, so the location-then-camera
        // order is checked before the second grant.
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
        host.grant(Manifest.permission.CAMERA);
        // under Robolectric AMap's location service delivers nothing: the splash stays
        assertEquals(SplashActivity.class, host.waitFor(1500).getClass());
        // A fix with a non-zero error code must still lead to sign-in but store no latitude, so
        // the stored value must stay at the empty default.
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        ((SplashActivity) host.top()).mLocationListener.onLocationChanged(failed);
        assertEquals(LoginActivity.class, host.settle().getClass());
        assertEquals("", SPUtil.get(SPUtil.Loaction_lat, ""));
    }

    @Test
    public void locationAllowedCameraRefusedOpensSignIn() throws Exception {
        // No camera grant follows, yet sign-in is expected to open anyway.
        host.start();
        host.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(LoginActivity.class, host.until(LoginActivity.class).getClass());
    }

    @Test
    public void aFixIsStoredAndOpensSignIn() throws Exception {
        host.start();
        host.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        host.grant(Manifest.permission.CAMERA);
        // The splash is kept so that isFinishing can be checked after sign-in settles.
        SplashActivity splash = (SplashActivity) host.top();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        fix.setCity("宁波市");
        splash.mLocationListener.onLocationChanged(fix);
        assertEquals(LoginActivity.class, host.settle().getClass());
        assertTrue(splash.isFinishing());
        // Position and city are stored as strings, so 29.87 comes back as "29.87".
        assertEquals("29.87", SPUtil.get(SPUtil.Loaction_lat, ""));
        assertEquals("121.55", SPUtil.get(SPUtil.Loaction_lon, ""));
        assertEquals("宁波市", SPUtil.get(SPUtil.Loaction_City, ""));
    }

    @Test
    public void signInChecksThenOpensTheEnterpriseHomeWithItsTwoTabs() throws Exception {
        host.start();
        // Checks run in order: with both fields empty only the account message shows, then with an
        // account the password message shows, and only with both filled does a request go out.
        host.tap("login_btn");
        assertEquals("请输入正常的账号", ShadowToast.getTextOfLatestToast());
        host.type("input_account", "91330203MA2811A001");
        host.tap("login_btn");
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
        host.type("input_password", "654321");
        host.tap("login_btn");
        // A wrong password is only known from the server reply, so time is let pass before the
        // toast is read; the user stays on sign-in.
        host.waitFor(1000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.top().getClass());
        host.type("input_password", "123456");
        host.tap("login_btn");
        // The right password opens the enterprise home, and this account stores role_type 3,
        // against 2 for the regulator below.
        assertEquals(MainCompamyActivity.class, host.until(MainCompamyActivity.class).getClass());
        assertEquals(2, ((TabLayout) host.find("tab_main")).getTabCount());
        assertTrue(host.screen().contains("宁波绿源纺织有限公司"));
        assertEquals(3, SPUtil.get(SPUtil.role_type, 0));
    }

    @Test
    public void theRegulatorOpensTheRegulatorsHome() throws Exception {
        assertEquals(MainRegulatorsActivity.class, host.signIn("jianguan", "123456", MainRegulatorsActivity.class).getClass());
        assertEquals(2, SPUtil.get(SPUtil.role_type, 0));
    }
}
