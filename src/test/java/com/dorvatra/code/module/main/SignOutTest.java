/*
 * Sign-out tests for both roles, and the forced return to sign-in when the server no longer knows
 * a session. The back key on a home screen raises a confirm dialog: cancel keeps the screen,
 * confirm clears authorization and smstoken and opens LoginActivity. A later CompanyModel call
 * must then fail with error code 999, which the observer writes into the code field. Resetting the
 * test server mid-session must likewise bring the user back to sign-in.
 */
package com.dorvatra.code.module.main;

import android.app.Activity;

import com.dorvatra.code.Host;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.mvp.model.CompanyModel;
import com.normerex.rxjavahelper.base.TransparentObserver;
import com.normerex.rxjavahelper.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 7 of issue 5: signing out with the back key, and a sign-in the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    Host host = new Host();
    /**
     * Set by the observer below: 0 while no answer has come, -1 on an unexpected success, else the
     * error code.
     */
    int code;

    @Test
    public void theBackKeyAsksCancelKeepsTheScreenConfirmSignsOut() throws Exception {
        host.signIn("91330203MA2811A001", "123456", MainCompamyActivity.class);
        assertFalse(SPUtils.get("authorization", "").isEmpty());
        host.back();
        assertTrue(host.screen().contains("是否退出登陆"));
        host.tapText("取消");
        assertEquals(MainCompamyActivity.class, host.top().getClass());
        assertFalse(host.screen().contains("是否退出登陆"));
        host.back();
        host.tapText("确认退出");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("", SPUtils.get("authorization", ""));
        assertEquals("", SPUtils.get("smstoken", ""));
        // a call that needs a sign-in is now refused
        new CompanyModel().getCompanyInfo().subscribe(new TransparentObserver<EnterpriseBean>(host.top()) {
            @Override
            public void onSuccess(EnterpriseBean response) {
                code = -1;
            }

            @Override
            public void doOnError(Throwable e, int errorCode, String msg) {
                super.doOnError(e, errorCode, msg);
                code = errorCode;
            }
        });
        // At most 100 waits of 20 ms, about 2 s, ending as soon as the observer has set code.
        for (int i = 0; i < 100 && code == 0; i++) {
            host.waitFor(20);
        }
        // The refused call must also leave sign-in on top.
        assertEquals(999, code);
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void theRegulatorSignsOutWithTheBackKeyToo() throws Exception {
        host.signIn("jianguan", "123456", MainRegulatorsActivity.class);
        host.back();
        host.tapText("确认退出");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("", SPUtils.get("authorization", ""));
    }

    @Test
    public void aCallAnswered999BringsTheUserBackToSignIn() throws Exception {
        Activity main = host.signIn("91330203MA2811A002", "123456", MainCompamyActivity.class);
        // After the reset, the token kept from this sign-in is unknown to the server, so the next
        // request on the home screen fails.
        Host.serve().reset(); // a restarted server: the sign-in is unknown to it
        host.tap("tv_right");
        assertEquals(LoginActivity.class, host.until(LoginActivity.class).getClass());
        // The old home must be destroyed, not just covered by sign-in.
        assertTrue(main.isDestroyed());
    }
}
