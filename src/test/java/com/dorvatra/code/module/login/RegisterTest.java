/*
 * Tests enterprise registration: a full form that returns to sign-in with the account filled, the
 * form's checks and their toasts, and edge cases of the address order, the industry picker and the
 * loading dialog. record signs in over plain HTTP against the server Host serves and returns the
 * enterprise object, so tests check what was stored. search types a keyword and waits two seconds
 * for results. typeFields fills every text field and takes the legal phone and both passwords as
 * arguments.
 */
package com.dorvatra.code.module.login;

import android.view.View;
import android.widget.TextView;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.main.MainCompamyActivity;
import com.dorvatra.code.util.LoadingDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerex.rxjavahelper.RxJavaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Job 3 of issue 5: registering an enterprise, and the checks of the form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    Host host = new Host();

    /** The server's record of an enterprise, as its sign-in answers it. */
    static JsonObject record(String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.serve().baseUrl() + "/user/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is form-encoded with username and password, and the password is URL-encoded
            // in UTF-8.
            out.write(("username=" + account + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        }
        // The \\A delimiter makes the Scanner read the whole response body as one token.
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The enterprise record sits at data.enterprise in the sign-in answer.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("enterprise");
    }

    /** Searches on the address screen and waits for the answer. */
    static void search(Host host, String keyword) throws Exception {
        host.type("et_search", keyword);
        host.tap("btn_search");
        host.waitFor(2000);
    }

    void typeFields(String legalPhone, String pwd, String confirm) throws Exception {
        host.type("et_companyName", "宁波测试有限公司");
        host.type("et_legal_person", "张三");
        host.type("et_legal_phone", legalPhone);
        host.type("et_contact", "李四");
        host.type("et_contact_phone", "13800000009");
        host.type("et_card", "91330203MA2811A009");
        host.type("et_pwd", pwd);
        host.type("et_pwd_confirm", confirm);
    }

    @Test
    public void registerSendsTheUploadedLicenseAndReturnsToSignInWhereTheAccountWorks() throws Exception {
        host.start();
        host.tap("register_company");
        host.tap("tv_address");
        search(host, "望春");
        host.row("recyclerView", 0);
        typeFields("13800000008", "abcd1234", "abcd1234");
        host.tap("tv_company_license");
        host.tapText("license.png");
        // Right after the pick, the image replaces the prompt. The wait after it lets the upload's
        // answer arrive before submit.
        assertEquals(View.VISIBLE, host.find("imgge_company_license").getVisibility());
        assertEquals(View.GONE, host.find("tv_company_license").getVisibility());
        host.waitFor(1000);
        host.tap("tv_select_area");
        host.tapText("望春街道");
        host.tap("tv_select_belongs");
        host.tapText("化工");
        host.tap("login_btn");
        assertEquals(LoginActivity.class, host.until(LoginActivity.class).getClass());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration returns to sign-in with the account and password already filled in, so
        // login_btn can be tapped at once.
        assertEquals("91330203MA2811A009", ((TextView) host.find("input_account")).getText().toString());
        assertEquals("abcd1234", ((TextView) host.find("input_password")).getText().toString());
        host.tap("login_btn");
        assertEquals(MainCompamyActivity.class, host.until(MainCompamyActivity.class).getClass());
        assertTrue(host.screen().contains("宁波测试有限公司"));

        JsonObject e = record("91330203MA2811A009", "abcd1234");
        // the mended slip: licenseImg was the picture's path on the device, now it is the uploaded file's URL
        assertTrue(e.get("licenseImg").getAsString(), e.get("licenseImg").getAsString().startsWith(Host.serve().baseUrl() + "/files/"));
        // Street, industry id, address and coordinates must match the picks made above. The
        // coordinates are compared within 1e-6.
        assertEquals("望春街道", e.get("street").getAsString());
        assertEquals(2, e.get("industryId").getAsInt());
        assertEquals("海曙区望春街道杉杉路", e.get("address").getAsString());
        assertEquals(29.89, e.get("latitude").getAsDouble(), 1e-6);
        assertEquals(121.512, e.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void theButtonWaitsForEveryFieldAndEachCheckToastsItsMessage() throws Exception {
        host.start();
        host.tap("register_company");
        host.tap("tv_address");
        search(host, "鼓楼");
        host.row("recyclerView", 0);
        // A seven-digit legal phone, a seven-character password and an empty confirm are typed.
        // The button stays disabled until the confirm has text, and it is then enabled although
        // the values are invalid.
        typeFields("1380000", "1234567", "");
        assertFalse(host.find("login_btn").isEnabled());
        host.type("et_pwd_confirm", "12345678");
        assertTrue(host.find("login_btn").isEnabled());
        host.tap("login_btn");
        // One tap runs all the checks and toasts each failing one, so showedToast is checked for
        // every message and not just the latest.
        for (String message : new String[]{"请上传营业执照", "请输入法人电话", "请选择行业", "请输入密码", "密码不一致！"}) {
            assertTrue(message, ShadowToast.showedToast(message));
        }
        // The legal phone and password failures also show their remind texts.
        assertEquals(View.VISIBLE, host.find("tv_remind_legal_phone").getVisibility());
        assertEquals(View.VISIBLE, host.find("tv_remind_pwd").getVisibility());
        host.tap("tv_company_license");
        host.tapText("outfall.png");
        host.waitFor(1000);
        // Second round: the license is now uploaded and the password passes, so its remind text is
        // hidden. The contact phone and the differing confirm are refused.
        host.type("et_contact_phone", "1380000000");
        host.type("et_pwd", "12345678");
        host.type("et_pwd_confirm", "1234567");
        host.tap("login_btn");
        assertTrue(ShadowToast.showedToast("请输入联系人电话"));
        assertTrue(ShadowToast.showedToast("请输入确认密码"));
        assertEquals(View.GONE, host.find("tv_remind_pwd").getVisibility());
        assertEquals(RegisterActivity.class, host.top().getClass());
    }

    @Test
    public void addressPickedLastEnablesTheButtonAndAStreetMustBePicked() throws Exception {
        host.start();
        host.tap("register_company");
        typeFields("13800000008", "abcd1234", "abcd1234");
        host.tap("tv_address");
        search(host, "望春");
        host.row("recyclerView", 0);
        // Picking the address after the text fields also enables the button, so enabling follows
        // whichever field is filled last.
        assertTrue(host.find("login_btn").isEnabled());
        host.tap("tv_company_license");
        host.tapText("license.png");
        host.waitFor(1000);
        host.tap("tv_select_belongs");
        host.tapText("化工");
        host.tap("login_btn");
        // No street was picked, so submit stops with this toast and the register screen stays on
        // top.
        assertTrue(ShadowToast.showedToast("请选择街道"));
        assertEquals(RegisterActivity.class, host.waitFor(1000).getClass());
    }

    @Test
    public void industryPickerOpensWhenTheListFailedToLoad() throws Exception {
        host.start();
        // With this base URL, the industry list fails to load. The picker must still open, shown
        // by its cancel text on screen.
        RxJavaHelper.getInstance().config().setBaseUrl("http://127.0.0.1:1");
        host.tap("register_company");
        host.tap("tv_select_belongs");
        assertTrue(host.screen().contains("取消"));
    }

    @Test
    public void loadingDialogOfAFinishedScreenIsNotReused() throws Exception {
        host.start();
        host.tap("register_company");
        host.waitFor(1000);
        // The dialog taken while the register screen is up is kept. The screen is then finished
        // and the looper settled, and getInstance must then answer a different object. The last
        // line dismisses the new one.
        LoadingDialog old = LoadingDialog.getInstance();
        host.top().finish();
        host.settle();
        assertNotSame(old, LoadingDialog.getInstance());
        LoadingDialog.getInstance().cancelDialog();
    }
}
