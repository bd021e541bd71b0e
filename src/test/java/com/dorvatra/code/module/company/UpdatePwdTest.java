/*
 * Drives the change-password screen, opened from the my-enterprise tab, through its local checks
 * and the server's answer. It then signs out and proves that the old password is refused and the
 * new one accepted. fill types the old, new and confirm fields and taps btn_next, and each call
 * overwrites what the previous call typed.
 */
package com.dorvatra.code.module.company;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.module.main.MainCompamyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.company.Steps.toast;
import static com.dorvatra.code.module.company.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: changing the password. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdTest {

    void fill(Host host, String old, String pwd, String confirm) throws Exception {
        host.type("input_old_pwd", old);
        host.type("input_new_pwd", pwd);
        host.type("input_new_pwd_confirm", confirm);
        host.tap("btn_next");
    }

    @Test
    public void checksThenChangesAndTheNewPasswordSignsIn() throws Exception {
        Host host = enterprise(5);
        host.tapText("我的企业");
        host.tap("lin_reset_pwd");
        // With every field empty, tapping next must stop at the first check, the missing old
        // password.
        host.tap("btn_next");
        assertEquals("请输入原密码", toast());
        fill(host, "123456", "abc12345", "abc12346");
        assertEquals("新密码和确认不一致", toast());
        fill(host, "654321", "abc12345", "abc12345");
        // A wrong old password passes the local checks, so its toast only comes back with the
        // server's answer. until polls for it instead of reading it at once, and the screen must
        // stay open afterwards.
        until(host, () -> "原密码错误".equals(toast()));
        assertTrue(host.top() instanceof UpdatePwdActivity);

        fill(host, "123456", "abc12345", "abc12345");
        until(host, () -> host.top() instanceof MainCompamyActivity);
        assertEquals("重置成功", toast());

        host.tap("tv_modifyInfo");
        host.waitFor(200);
        host.tap("btn_exit");
        host.tapText("确认退出");
        assertTrue(host.top() instanceof LoginActivity);
        host.type("input_account", "91330203MA2811A005");
        host.type("input_password", "123456");
        host.tap("login_btn");
        // The old password must now be refused by the server. The same sign-in form is then reused
        // with only the password retyped.
        until(host, () -> "账号或密码错误".equals(toast()));
        host.type("input_password", "abc12345");
        host.tap("login_btn");
        until(host, () -> host.top() instanceof MainCompamyActivity);
    }
}
