/*
 * Tests the company details screen reached from the my-enterprise tab: the fields it loads, the
 * head image and license uploads, sign-out, and the editor screen that saves one field at a time.
 * details signs in and waits until the company name is filled, so callers start on a loaded
 * screen. server reads the signed-in enterprise's record straight from the server, so tests can
 * check what was stored and not only what is shown. save clears earlier toasts, taps btn_save and
 * polls for the success toast.
 */
package com.dorvatra.code.module.company.details;

import android.app.Activity;
import android.view.View;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.login.LocationSearchActivity;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.module.main.MainCompamyActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseRulesTest;
import com.dorvatra.code.mvp.api.Api;
import com.normerex.rxjavahelper.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.company.Steps.rows;
import static com.dorvatra.code.module.company.Steps.text;
import static com.dorvatra.code.module.company.Steps.toast;
import static com.dorvatra.code.module.company.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the company details and their editor. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsTest {

    static Host details(int n) throws Exception {
        Host host = enterprise(n);
        host.tapText("我的企业");
        host.tap("tv_modifyInfo");
        // The name text stays empty until the detail request answers, so a non-empty name is the
        // sign that the screen has its data.
        until(host, () -> !text(host, "tv_company_name").isEmpty());
        return host;
    }

    /** What the server now answers for the signed-in enterprise. */
    static String server() throws Exception {
        // The request carries the authorization value the app stored in SPUtils, so it answers for
        // the enterprise signed in within this test.
        Request request = new Request.Builder().url(Api.BASE_URL + "/enterprise/detail")
                .header("authorization", SPUtils.get("authorization", "")).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Saves in the editor and waits for the server's answer. */
    static void save(Host host) throws Exception {
        // Without the reset, a success toast left from an earlier save would satisfy the wait
        // below before this save's answer arrives.
        ShadowToast.reset();
        host.tap("btn_save");
        until(host, () -> "保存成功".equals(toast()));
    }

    @Test
    public void fieldsFromTheServerHeadImageAndSignOut() throws Exception {
        Host host = enterprise(1);
        // The main activity is kept so that, at the end, the test can check that signing out
        // destroyed it and did not just cover it.
        Activity main = host.top();
        host.tapText("我的企业");
        host.tap("tv_modifyInfo");
        until(host, () -> text(host, "tv_company_name").equals("宁波绿源纺织有限公司"));
        assertEquals("高桥镇", text(host, "tv_company_area"));
        assertEquals("陈立新", text(host, "tv_company_legal"));
        assertEquals("13800000001", text(host, "tv_company_legal_phone"));
        assertEquals("王芳", text(host, "tv_company_contact"));
        assertEquals("纺织印染", text(host, "tv_company_industry"));
        assertEquals("91330203MA2811A001", text(host, "tv_company_card"));

        host.tap("rl_carmer");
        host.tapText("factory_gate.png");
        // The head image is checked on the server: headImg must hold a URL under the server's
        // files path, which shows that the picked picture was uploaded and its URL saved.
        until(host, () -> server().contains("\"headImg\":\"" + Api.BASE_URL + "/files/"));

        host.tap("btn_exit");
        // Cancelling the confirm dialog must leave the details screen on top. Only the second
        // attempt, which is confirmed, goes to sign-in.
        host.tapText("取消");
        assertTrue(host.top() instanceof CompanyDetailsActivity);
        host.tap("btn_exit");
        host.tapText("确认退出");
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(main.isDestroyed());
    }

    /** The slip mended: the license upload's answer threw ClassCastException on this screen. */
    @Test
    public void licensePhotoIsUploadedAndShown() throws Exception {
        Host host = details(2);
        List<Throwable> undelivered = new ArrayList<>();
        // RxJava passes errors that no subscriber can take to this handler. Collecting them lets
        // the test assert that the upload's answer produced none. The finally block restores the
        // default handler so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            host.tap("tv_company_license");
            host.tapText("license.png");
            host.waitFor(500);
        } finally {
            RxJavaPlugins.reset();
        }
        // Comparing the list's text with [] puts any collected throwables into the failure
        // message.
        assertEquals("[]", undelivered.toString());
        assertTrue(host.top() instanceof CompanyDetailsActivity);
        // After the upload, the prompt text is hidden and the image view is shown in its place.
        assertEquals(View.GONE, host.find("tv_company_license").getVisibility());
        assertEquals(View.VISIBLE, host.find("imgge_company_license").getVisibility());
    }

    @Test
    public void textFieldsAndStreetAreSavedThroughTheEditor() throws Exception {
        Host host = details(2);
        host.tap("tv_company_name");
        assertEquals("宁波明达化工有限公司", text(host, "et_input"));
        // Empty input must be refused locally with a toast, before any save.
        host.type("et_input", "");
        host.tap("btn_save");
        assertEquals("请输入企业名称", toast());
        // The surrounding spaces are typed on purpose: the details screen later shows the name
        // without them, so the value is trimmed on the way to the server.
        host.type("et_input", " 宁波明达化工集团 ");
        save(host);
        host.back();
        until(host, () -> text(host, "tv_company_name").equals("宁波明达化工集团"));

        host.tap("tv_company_legal_phone");
        host.type("et_input", "13800000022");
        save(host);
        host.back();
        until(host, () -> text(host, "tv_company_legal_phone").equals("13800000022"));

        host.tap("tv_company_area");
        assertEquals("石碶街道", text(host, "tv_select_name"));
        // The pause gives the editor time to load its choices before the picker is opened.
        host.waitFor(300);
        host.tap("tv_select_name");
        host.tapText("古林镇");
        save(host);
        host.back();
        until(host, () -> text(host, "tv_company_area").equals("古林镇"));
    }

    /** The slip mended: the industry picker's current value showed the industry's id. */
    @Test
    public void industryEditorShowsTheNameAndSavesThePick() throws Exception {
        Host host = details(1);
        host.tap("tv_company_industry");
        until(host, () -> text(host, "tv_select_name").equals("纺织印染"));
        host.tap("tv_select_name");
        host.tapText("化工");
        save(host);
        host.back();
        until(host, () -> text(host, "tv_company_industry").equals("化工"));
    }

    /** An enterprise registered with no industry opens the industry editor, which asks for a pick before saving. */
    @Test
    public void withNoIndustryTheEditorAsksForOne() throws Exception {
        Host host = new Host();
        host.start();
        // Registers, through another test class's helper, the enterprise whose account is signed
        // in by hand below. The test's comment says this enterprise has no industry, so details is
        // not used here.
        EnterpriseRulesTest.register(1);
        host.type("input_account", "91330203MA2811B101");
        host.type("input_password", "123456");
        host.tap("login_btn");
        host.until(MainCompamyActivity.class);
        host.tapText("我的企业");
        host.tap("tv_modifyInfo");
        until(host, () -> text(host, "tv_company_name").equals("测试企业11"));
        host.tap("tv_company_industry");
        host.waitFor(300);
        host.tap("btn_save");
        // With nothing picked, saving must stop at the local check before any request.
        assertEquals("请选择行业", toast());
        host.tap("tv_select_name");
        host.tapText("化工");
        save(host);
        host.back();
        until(host, () -> text(host, "tv_company_industry").equals("化工"));
    }

    @Test
    public void addressFromTheSearchIsSavedWithItsCoordinates() throws Exception {
        Host host = details(1);
        host.tap("tv_company_address");
        assertTrue(host.top() instanceof LocationSearchActivity);
        host.type("et_search", "鼓楼");
        host.tap("btn_search");
        until(host, () -> rows(host, "recyclerView") > 0);
        // Picking the first result fills the address with no save button. The server record is
        // then polled until it holds both coordinates and the address.
        host.row("recyclerView", 0);
        assertEquals("海曙区公园路", text(host, "tv_company_address"));
        until(host, () -> server().contains("29.8768") && server().contains("121.5481"));
        assertTrue(server().contains("\"address\":\"海曙区公园路\""));
    }
}
