/*
 * Tests the forgotten-password flow from the sign-in screen: asking for an SMS code, its
 * countdown, the reset screen's checks, and signing in with the new password. askCode captures
 * standard output while the code is requested and pulls the six-digit code out of the line the
 * server prints for that phone, so no real SMS is needed. One Host field is shared by the helpers
 * and each test.
 */
package com.dorvatra.code.module.login;

import android.os.Looper;
import android.widget.TextView;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.main.MainCompamyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5 of issue 5: a forgotten password, reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    Host host = new Host();

    /** Taps tv_code and answers the code the server stand-in printed for the phone, or null. */
    String askCode(String phone) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer during the request and restored in finally, even if a
        // tap fails, so later output goes to the console again.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            host.type("input_account", phone);
            host.tap("tv_code");
            host.waitFor(1000);
        } finally {
            System.setOut(out);
        }
        // The pattern requires this phone and SMS type 5 and captures six digits. With no such
        // line, as for an unregistered phone, the method returns null.
        Matcher m = Pattern.compile("SMS to " + phone + " \\(smsType 5\\): 验证码 (\\d{6})").matcher(log.toString("UTF-8"));
        return m.find() ? m.group(1) : null;
    }

    void signIn(String password) throws Exception {
        host.type("input_account", "91330203MA2811A001");
        host.type("input_password", password);
        host.tap("login_btn");
        host.waitFor(1000);
    }

    @Test
    public void theSmsCodeCountsDownAndResetsThePasswordThatThenSignsIn() throws Exception {
        host.start();
        host.tap("tv_forgetpwd");
        String code = askCode("13800000001");
        TextView tv_code = (TextView) host.find("tv_code");
        assertFalse(tv_code.isEnabled());
        assertTrue(tv_code.getText().toString(), tv_code.getText().toString().matches("\\d+秒"));
        // Advancing the main looper's clock by sixty seconds runs the whole countdown without real
        // waiting. After it, the button must be enabled again and show its original text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(tv_code.isEnabled());
        assertEquals("获取验证码", tv_code.getText().toString());
        // The code captured above is typed into input_pwd, and next must lead to the reset screen.
        host.type("input_pwd", code);
        host.tap("btn_next");
        assertEquals(ResetPwdActivity.class, host.top().getClass());
        host.type("input_new_pwd", "abc12345");
        host.type("input_new_pwd_ok", "abc1234");
        host.tap("btn_next");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("input_new_pwd_ok", "abc12345");
        host.tap("btn_next");
        host.waitFor(1000);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        host.back();
        host.back();
        assertEquals(LoginActivity.class, host.top().getClass());
        // The two backs return to sign-in. There the old password must now be refused and the new
        // one accepted.
        signIn("123456");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        signIn("abc12345");
        assertEquals(MainCompamyActivity.class, host.until(MainCompamyActivity.class).getClass());
    }

    @Test
    public void eachStepChecksItsFieldsAndAWrongCodeIsRefused() throws Exception {
        host.start();
        host.tap("tv_forgetpwd");
        host.tap("tv_code");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        host.tap("btn_next");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // An unregistered phone gets no printed code and a refusal toast, and its button stays
        // enabled, so no countdown starts.
        assertEquals(null, askCode("13800000999"));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(host.find("tv_code").isEnabled());
        host.tap("btn_next");
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        host.type("input_account", "13800000001");
        // 000000 is a wrong code. The first screen moves on without checking it, and the code is
        // only refused by the server once both new passwords are sent.
        host.type("input_pwd", "000000");
        host.tap("btn_next");
        host.tap("btn_next");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        host.type("input_new_pwd", "abc12345");
        host.tap("btn_next");
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        host.type("input_new_pwd_ok", "abc12345");
        host.tap("btn_next");
        host.waitFor(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(ResetPwdActivity.class, host.top().getClass());
    }
}
