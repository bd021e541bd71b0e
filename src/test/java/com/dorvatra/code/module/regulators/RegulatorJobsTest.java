/*
 * End-to-end Robolectric tests of the regulator role, most starting from a fresh sign-in and
 * walking the screens by view id, shown text and list row. Static helpers carry the recurring
 * chains: polling until a condition holds, reading a TextView, reaching an enterprise's details or
 * bonus form from the map tab, adding a named picture from the gallery, and switching accounts.
 * Screens are checked through h.screen(), a text dump whose "row n:" and "marker n:" lines the
 * assertions match, and through the Marker list kept on the Host. Output printed by Host is caught
 * by pointing h.out at a buffer.
 */
package com.dorvatra.code.module.regulators;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.dorvatra.code.Host;
import com.dorvatra.code.R;
import com.dorvatra.code.module.company.details.LatlngActivity;
import com.dorvatra.code.module.company.issues.LssuesActivity;
import com.dorvatra.code.module.company.issues.LssuesTwoByjgActivity;
import com.dorvatra.code.module.company.issues.LussuesDetailsActivity;
import com.dorvatra.code.module.company.score.MyNoteListActivity;
import com.dorvatra.code.module.login.LoginActivity;
import com.dorvatra.code.module.main.MainCompamyActivity;
import com.dorvatra.code.module.main.MainRegulatorsActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseDetailsActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseListActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseLookAddScoreActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseScoreActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseScoreAddActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseScoreUpdateActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseTypeItemActivity;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseUploadDataActivity;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteAddActivity;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteDetailsActivity;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteListActivity;
import com.dorvatra.code.module.veto.VetoDetailActivity;
import com.dorvatra.code.module.veto.VetoUploadDataActivity;
import com.dorvatra.code.widget.BarChart3D01View;
import com.example.qrcode.QRCodeActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.normerex.rxjavahelper.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xclcharts.chart.BarData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The regulator's jobs (issue 7), one each, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class RegulatorJobsTest {

    /**
     * The instanceof check fails the test at once if the sign-in leads elsewhere.
     */
    public static Host signIn() throws Exception {
        Host h = new Host();
        assertTrue(h.signIn("jianguan", "123456", MainRegulatorsActivity.class) instanceof MainRegulatorsActivity);
        return h;
    }

    /** Lets replies and timers run until the condition holds (5 s at most). */
    public static void await(Host h, Callable<Boolean> condition) throws Exception {
        // The condition is evaluated once more in the assertion, so a timeout message names the
        // screen that was on top.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            h.waitFor(50);
        }
        assertTrue("condition not reached on " + h.top().getClass().getSimpleName(), condition.call());
    }

    public static String text(Host h, String id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) h.find(id)).getText().toString();
    }

    public static void awaitShown(Host h, String text) throws Exception {
        // Matches against the whole screen dump, so text may be any part of a line, such as a row
        // prefix.
        await(h, () -> h.screen().contains(text));
    }

    /** From the map tab: the enterprise list, searched by name, and the first row's details. */
    public static void openDetails(Host h, String name) throws Exception {
        // The search is typed only once row 1 shows, then the first filtered row is opened; the
        // last wait holds until details show the searched name.
        h.tap("tv_right");
        h.until(EnterpriseListActivity.class);
        awaitShown(h, "row 1:");
        h.type("et_search", name);
        h.row("recycler_view", 0);
        h.until(EnterpriseDetailsActivity.class);
        await(h, () -> text(h, "tv_company_name").contains(name));
    }

    /** From the map tab: the enterprise's score types, then its bonus form (no bonus given yet). */
    public static void openBonusForm(Host h, String name) throws Exception {
        openDetails(h, name);
        h.tap("btn_toview");
        h.until(EnterpriseScoreActivity.class);
        // Row 3 of the grid is the bonus type and must read unscored before it is tapped; a bonus
        // already given makes this wait time out.
        awaitShown(h, "row 3: \"加分项\" \"未评分\"");
        h.row("main_gridview", 3);
        h.until(EnterpriseScoreAddActivity.class);
    }

    /** The grid's cell (its add tile), a picture of the gallery, and its name. */
    public static void addPhoto(Host h, String grid, int cell, String picture, String name) throws Exception {
        // cell is the grid position tapped, for an add tile the current photo count; one picture
        // is confirmed, the name dialog confirmed, then 300 ms pass before returning.
        h.row(grid, cell);
        h.until(PictureSelectorActivity.class);
        h.tapText(picture);
        h.tapText("确定(1/1)");
        h.type("et_name", name);
        h.tapText("确认");
        h.waitFor(300);
    }

    /** On a photo form: photos added (the first then deleted) before the first upload's answer each get their own
     *  file's URL; with the server gone, a photo whose upload fails is taken off. */
    public static void uploadAnswersReachTheirPhotos(Host h) throws Exception {
        // n is the count before the burst: three photos are added and one removed, so n + 2 are
        // expected.
        int n = h.photos().size();
        // All adds and the delete run inside the block handed to stalled, so the list changes
        // under the pending uploads before any answer comes.
        h.stalled(() -> {
            for (String picture : new String[]{"outfall.png", "license.png", "factory_gate.png"}) {
                addPhoto(h, "gv_post_life_photo", h.photos().size(), picture, picture);
                h.back();
            }
            // Deletes the first photo while the uploads are still pending.
            h.tap("img_feedback_clear");
            h.tapText("确认");
        });
        // Only two photos may remain and every one must hold an http URL rather than a local path.
        await(h, () -> h.photos().size() == n + 2 && h.photos().stream().allMatch(p -> p.startsWith("http")));
        // With the server down, a fourth photo is added at cell n + 2; once its upload fails it
        // must be removed, leaving n + 2.
        Host.serverDown();
        addPhoto(h, "gv_post_life_photo", n + 2, "outfall.png", "outfall.png");
        await(h, () -> h.photos().size() == n + 2);
    }

    /**
     * Sign-out is reached from the statistics tab, whose tv_right opens the confirm dialog.
     */
    static void signOut(Host h) throws Exception {
        h.tapText("数据统计");
        h.tap("tv_right");
        h.tapText("确认退出");
        assertTrue(h.top() instanceof LoginActivity);
    }

    /**
     * Expects the sign-in screen on top; every account used here has the same password.
     */
    static void signInAgain(Host h, String account, Class<? extends Activity> home) throws Exception {
        h.type("input_account", account);
        h.type("input_password", "123456");
        h.tap("login_btn");
        assertTrue(home.isInstance(h.until(home)));
    }

    static Marker marker(Host h, String title) {
        Marker found = null;
        // No break: with duplicate titles the last match wins, and null is returned when none
        // matches.
        for (Marker m : h.markers) {
            found = m.getTitle().equals(title) ? m : found;
        }
        return found;
    }

    /**
     * The centre pixel stands for the icon's colour, enough to tell the code mipmaps apart.
     */
    static int colour(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static int mipmap(int id) {
        // Decodes the mipmap so its centre pixel can be compared with a marker icon's.
        return colour(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id));
    }

    @Test
    public void job1_mapMarkersOpenDetailsAndTheList() throws Exception {
        Host h = signIn();
        // Waits until seven markers are present before checking them.
        await(h, () -> h.markers.size() == 7);
        // Each entry pairs a marker title, name, comma and id, with its snippet and the mipmap
        // whose centre colour the icon must share; for example 75 points goes with the yellow
        // icon.
        Object[][] expected = {{"宁波绿源纺织有限公司,1", "98分", R.mipmap.qr_code_green}, {"宁波明达化工有限公司,2", "75分", R.mipmap.qr_code_yellow},
                {"宁波华晟电镀有限公司,3", "55分", R.mipmap.qr_code_red}, {"宁波甬江食品有限公司,4", "0分", R.mipmap.qr_code_nocode}};
        for (Object[] e : expected) {
            Marker m = marker(h, (String) e[0]);
            assertEquals(e[1], m.getSnippet());
            assertEquals(mipmap((Integer) e[2]), colour(m.getOptions().getIcon().getBitmap()));
        }
        Marker red = marker(h, "宁波华晟电镀有限公司,3");
        // The marker's index in h.markers is its number in the screen dump and the argument
        // h.marker takes.
        int n = h.markers.indexOf(red);
        assertTrue(h.screen().contains("marker " + n + ": 宁波华晟电镀有限公司,3 55分"));
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Host writes to out, so a buffer here catches the info-window line printed on the marker
        // tap.
        h.out = new PrintStream(seen, true, "UTF-8");
        h.marker(n);
        assertTrue(red.isInfoWindowShown());
        assertTrue(seen.toString("UTF-8").contains("info window: \"宁波华晟电镀有限公司\" \"55分\""));
        // A map tap hides the info window; it is opened again before its info view is tapped to
        // reach details.
        h.tap("map");
        assertFalse(red.isInfoWindowShown());
        h.marker(n);
        h.tap("info");
        h.until(EnterpriseDetailsActivity.class);
        await(h, () -> text(h, "tv_company_name").equals("宁波华晟电镀有限公司"));
        h.back();
        // lin_location returns to the map tab, where tv_right opens the list.
        h.tap("lin_location");
        h.tap("tv_right");
        assertTrue(h.until(EnterpriseListActivity.class) instanceof EnterpriseListActivity);
    }

    @Test
    public void job1_aNameWithACommaShowsWholeAndOpensItsEnterprise() throws Exception {
        Host h = new Host();
        h.start();
        // An extra enterprise with a comma in its name is registered before signing in, so the map
        // shows eight markers.
        com.dorvatra.code.module.regulators.enterprise.EnterpriseRulesTest.register(1, "宁波甲,乙企业");
        signInAgain(h, "jianguan", MainRegulatorsActivity.class);
        await(h, () -> h.markers.size() == 8);
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        h.out = new PrintStream(seen, true, "UTF-8");
        // The title holds two commas; info window and details must keep the whole name, so only
        // the last comma may split off the id.
        h.marker(h.markers.indexOf(marker(h, "宁波甲,乙企业11,8")));
        assertTrue(seen.toString("UTF-8").contains("info window: \"宁波甲,乙企业11\""));
        h.tap("info");
        h.until(EnterpriseDetailsActivity.class);
        await(h, () -> text(h, "tv_company_name").equals("宁波甲,乙企业11"));
    }

    @Test
    public void job2_listFromTheGpsFixIsNearestFirstInMetres() throws Exception {
        Host h = new Host();
        // The fix at 29.87, 121.54 is given at start, so list distances are measured from it.
        h.startAt(29.87, 121.54);
        signInAgain(h, "jianguan", MainRegulatorsActivity.class);
        h.tap("tv_right");
        h.until(EnterpriseListActivity.class);
        awaitShown(h, "row 6:");
        // Each row yields its name and a whole-metre distance; \d matches one digit, so only rows
        // 0 to 9 are read, which covers the seven expected.
        java.util.regex.Matcher rows = java.util.regex.Pattern.compile("row \\d: \"(\\S+)\" \"(\\d+) m\"").matcher(h.screen());
        List<String> names = new ArrayList<>();
        // last carries the previous distance, so every row must be at least as far as the one
        // above: nearest first.
        for (int last = 0; rows.find(); last = Integer.parseInt(rows.group(2))) {
            assertTrue(rows.group(), Integer.parseInt(rows.group(2)) >= last);
            names.add(rows.group(1));
        }
        assertEquals(7, names.size());
        assertEquals("宁波甬江食品有限公司", names.get(0));
    }

    @Test
    public void job2_listPagesToTheEndSearchesRefreshesAndOpensARow() throws Exception {
        Host h = signIn();
        // 23 more enterprises make 30 in all, more than one page of the list.
        com.dorvatra.code.module.regulators.enterprise.EnterpriseRulesTest.register(23);
        h.tap("tv_right");
        h.until(EnterpriseListActivity.class);
        awaitShown(h, "row 20:");
        // Swipes up at most 12 times, 1.3 s apart, until the end row shows.
        for (int i = 0; i < 12 && !h.screen().contains("没有更多企业"); i++) {
            h.swipe("recycler_view", "up");
            h.waitFor(1300);
        }
        String all = h.screen();
        // Rows 0 to 29 hold the 30 enterprises and row 30 is the end row.
        assertTrue(all, all.contains("row 29: \"测试企业") && all.contains("row 30: \"没有更多企业\""));
        h.type("et_search", "明达");
        // With no row 2, the search left at most two rows.
        assertTrue(h.screen().contains("row 0: \"宁波明达化工有限公司\"") && !h.screen().contains("row 2:"));
        h.type("et_search", "");
        // Pulling down reloads the first page, retried while row 21 still shows.
        for (int i = 0; i < 12 && h.screen().contains("row 21:"); i++) {
            h.swipe("swipe_refresh_layout", "down");
            h.waitFor(500);
        }
        assertTrue(h.screen().contains("row 20:") && !h.screen().contains("row 21:"));
        h.type("et_search", "甬江");
        h.row("recycler_view", 0);
        h.until(EnterpriseDetailsActivity.class);
        awaitShown(h, "\"宁波甬江食品有限公司\"");
    }

    @Test
    public void job3_detailsShowFieldsAndLeadToLocationAndMapApps() throws Exception {
        Host h = signIn();
        openDetails(h, "明达");
        String s = h.screen();
        // Each value is wrapped in quotes, so it must be a whole view text, not part of one.
        for (String v : new String[]{"石碶街道", "宁波市海曙区石碶街道雅戈尔大道666号", "李明达", "13800000002", "赵强", "0574-87000002", "化工", "91330203MA2811A002", "黄码"}) {
            assertTrue(v, s.contains("\"" + v + "\""));
        }
        h.tap("tv_company_address");
        Activity location = h.until(LatlngActivity.class);
        // The address tap passes the enterprise's coordinates as the lat and lon extras.
        assertEquals(29.8432, location.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.5105, location.getIntent().getDoubleExtra("lon", 0), 1e-9);
        assertEquals("宁波市海曙区石碶街道雅戈尔大道666号", text(h, "tv_address"));
        h.back();
        h.tap("btn_nav");
        h.tap("tv_amap");
        // Without the map apps installed, each choice only toasts.
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        h.tap("btn_nav");
        h.tap("tv_baidu");
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        h.out = new PrintStream(seen, true, "UTF-8");
        // After both packages are installed, the taps print hand-off lines into the buffer.
        h.install("com.autonavi.minimap");
        h.install("com.baidu.BaiduMap");
        h.tap("btn_nav");
        h.tap("tv_amap");
        h.tap("btn_nav");
        h.tap("tv_baidu");
        String handed = seen.toString("UTF-8");
        // The amap route URI must carry this app's package and a destination near 29.84, 121.51,
        // and the baidu direction URI must follow it; (?s) lets the pattern span both lines.
        assertTrue(handed, handed.matches("(?s).*hand-off: androidamap://route\\?sourceApplication=com.dorvatra.code&dlat=29\\.84\\d*&dlon=121\\.51\\d*&.*"
                + "hand-off: baidumap://map/direction\\?destination=latlng:29\\.84\\d*,121\\.51\\d*\\|.*"));
        h.tap("btn_nav");
        h.tap("tv_cancel");
        // Cancel closes the chooser, so its amap entry leaves the screen dump.
        assertFalse(h.screen().contains("tv_amap"));
        h.tap("btn_toview");
        assertTrue(h.until(EnterpriseScoreActivity.class) instanceof EnterpriseScoreActivity);
    }

    @Test
    public void job4_scoreItemsAndVetoThenSubmitChangesTheCode() throws Exception {
        Host h = signIn();
        openDetails(h, "甬江");
        // The enterprise starts unscored.
        assertEquals("未评分", text(h, "tv_company_state"));
        h.tap("btn_toview");
        h.until(EnterpriseScoreActivity.class);
        awaitShown(h, "row 3: \"加分项\"");
        // Row 0 of the grid opens the first score type's items.
        h.row("main_gridview", 0);
        h.until(EnterpriseTypeItemActivity.class);
        awaitShown(h, "row 2: \"环保设施竣工验收\" \"未评分\"");
        h.row("recyclerView", 0);
        h.until(EnterpriseUploadDataActivity.class);
        // The form must show the item's 20-point maximum before radiobtn1 picks a score and a
        // named photo is added at cell 1, after the add tile.
        awaitShown(h, "tv_max_score AppCompatTextView \"20分\"");
        h.tap("radiobtn1");
        addPhoto(h, "gv_post_life_photo", 1, "factory_gate.png", "车间照片");
        assertTrue(h.screen().contains("row 1: \"车间照片\""));
        h.tap("btn_submit");
        h.until(EnterpriseTypeItemActivity.class);
        awaitShown(h, "row 0: \"环境影响评价\" \"该项得分：20分\"");
        // Row 2 is a veto item: row 1 of list2 is picked and submitted, and the item must then
        // read 0 points.
        h.row("recyclerView", 2);
        h.until(VetoUploadDataActivity.class);
        awaitShown(h, "row 1: \"验收不合格\"");
        h.row("list2", 1);
        h.tap("btn_submit");
        h.until(EnterpriseTypeItemActivity.class);
        awaitShown(h, "row 2: \"环保设施竣工验收\" \"该项得分：0分\"");
        h.back();
        // Back in the types, two items of the first type are counted as scored.
        awaitShown(h, "row 0: \"环保手续\" \"已评分2项\"");
        h.tap("btn_sumbitScore");
        // Submitting the whole score must change details to the red code; after a fresh sign-in
        // the marker must show 20 points with the red icon.
        await(h, () -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        h.back();
        h.back();
        h.type("et_search", "甬江");
        h.row("recycler_view", 0);
        await(h, () -> text(h, "tv_company_state").equals("红码"));
        h.back();
        h.back();
        signOut(h);
        signInAgain(h, "jianguan", MainRegulatorsActivity.class);
        await(h, () -> h.markers.size() == 7);
        Marker m = marker(h, "宁波甬江食品有限公司,4");
        assertEquals("20分", m.getSnippet());
        assertEquals(mipmap(R.mipmap.qr_code_red), colour(m.getOptions().getIcon().getBitmap()));
    }

    @Test
    public void job5_bonusPointsAddViewAndChange() throws Exception {
        Host h = signIn();
        openBonusForm(h, "甬江");
        // Score 3 is picked, but a submit without a reason is refused first.
        h.tap("tv_score_select");
        h.tapText("3");
        h.tap("btn_submit");
        assertEquals("请输入加分原因", ShadowToast.getTextOfLatestToast());
        h.type("et_details", "主动安装在线监测");
        addPhoto(h, "gv_post_life_photo", 0, "outfall.png", "监测设备");
        h.tap("btn_submit");
        h.until(EnterpriseScoreActivity.class);
        // The grid's bonus row shows the points given, and its view screen the photo, score and
        // reason.
        awaitShown(h, "row 3: \"加分项\" \"3分\"");
        h.row("main_gridview", 3);
        h.until(EnterpriseLookAddScoreActivity.class);
        awaitShown(h, "row 0: \"监测设备\"");
        assertEquals("3分", text(h, "tv_score"));
        assertEquals("主动安装在线监测", text(h, "tv_details"));
        // Edit opens the form prefilled with 3; changing to 5 and a new reason must show on the
        // view screen and in the grid row.
        h.tap("btn_edit");
        h.until(EnterpriseScoreUpdateActivity.class);
        assertEquals("3", text(h, "tv_score_select"));
        h.tap("tv_score_select");
        h.tapText("5");
        h.type("et_details", "在线监测联网");
        h.tap("btn_submit");
        h.until(EnterpriseLookAddScoreActivity.class);
        await(h, () -> text(h, "tv_score").equals("5分") && text(h, "tv_details").equals("在线监测联网"));
        h.back();
        awaitShown(h, "row 3: \"加分项\" \"5分\"");
    }

    @Test
    public void job6_noticeIsAddedAndTheEnterpriseSeesIt() throws Exception {
        Host h = signIn();
        openDetails(h, "明达");
        h.tap("btn_note");
        h.until(EnterpriseNoteListActivity.class);
        // Seeded notices must load before one is added.
        awaitShown(h, "row 1: \"排污许可整改通知\"");
        h.tap("tv_right");
        h.until(EnterpriseNoteAddActivity.class);
        h.type("et_title", "废气整改通知");
        h.tap("btn_submit");
        // A missing date is refused by toast; tv_finish accepts the picker's default, after which
        // the field must hold a yyyy-MM-dd date.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        h.tap("tv_select_area");
        h.tap("tv_finish");
        String date = text(h, "tv_select_area");
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        h.type("et_details", "请于两周内完成废气治理设施改造");
        addPhoto(h, "gv_post_life_photo", 0, "license.png", "现场");
        h.tap("btn_submit");
        h.until(EnterpriseNoteListActivity.class);
        // The new notice must be row 0 with that date, and its details show the photo name and
        // text.
        awaitShown(h, "row 0: \"废气整改通知\" \"" + date + "\"");
        h.row("recyclerView", 0);
        h.until(EnterpriseNoteDetailsActivity.class);
        awaitShown(h, "row 0: \"现场\"");
        assertEquals("请于两周内完成废气治理设施改造", text(h, "tv_remark"));
        // Four backs pass notice details, notice list, enterprise details and the list, back to
        // the home.
        for (int i = 0; i < 4; i++) {
            h.back();
        }
        signOut(h);
        // The account shown on this enterprise's details signs in and must find the notice in its
        // own list.
        signInAgain(h, "91330203MA2811A002", MainCompamyActivity.class);
        h.tapText("我的企业");
        h.tap("lin_look_score");
        h.tap("btn_remark");
        h.until(MyNoteListActivity.class);
        awaitShown(h, "row 0: \"废气整改通知\" \"" + date + "\"");
    }

    @SuppressWarnings("unchecked")
    static List<String> series(Host h, String chart) {
        BarChart3D01View view = (BarChart3D01View) ((android.view.ViewGroup) h.find(chart)).getChildAt(0);
        List<String> keys = new ArrayList<>();
        for (BarData d : (List<BarData>) ReflectionHelpers.getField(view, "chartData")) {
            keys.add(ReflectionHelpers.<String>getField(d, "key"));
        }
        return keys;
    }

    @Test
    public void job7_statisticsCountsChartsCheckboxesAndSignOut() throws Exception {
        Host h = signIn();
        h.tapText("数据统计");
        // Waits until both charts have been added and the total reads 7.
        await(h, () -> ((android.view.ViewGroup) h.find("lay_indutry_chart")).getChildCount() == 1
                && ((android.view.ViewGroup) h.find("lay_mouth_chart")).getChildCount() == 1 && text(h, "tv_company_num").equals("7"));
        // Each code's count and its change on last month, joined by spaces in green, yellow, red,
        // none order.
        assertEquals("3 较上月加1 1 较上月加0 1 较上月加0 2 较上月减1", text(h, "tv_green_code") + " " + text(h, "tv_green_code_add") + " "
                + text(h, "tv_yellow_code") + " " + text(h, "tv_yellow_code_add") + " " + text(h, "tv_red_code") + " "
                + text(h, "tv_red_code_add") + " " + text(h, "tv_no_code") + " " + text(h, "tv_no_code_add"));
        assertEquals("[绿码, 黄码, 红码, 无码]", series(h, "lay_mouth_chart").toString());
        // Month-chart boxes drop and restore its series; an industry-chart box changes only that
        // chart, as the month check after it shows.
        h.tap("cb_mouth_green");
        h.tap("cb_mouth_no");
        assertEquals("[黄码, 红码]", series(h, "lay_mouth_chart").toString());
        h.tap("cb_mouth_green");
        assertEquals("[绿码, 黄码, 红码]", series(h, "lay_mouth_chart").toString());
        h.tap("cb_indutry_red");
        assertEquals("[绿码, 黄码, 无码]", series(h, "lay_indutry_chart").toString());
        assertEquals("[绿码, 黄码, 红码]", series(h, "lay_mouth_chart").toString());
        // Cancel must keep the home; confirm signs out and empties authorization.
        h.tap("tv_right");
        h.tapText("取消");
        assertTrue(h.top() instanceof MainRegulatorsActivity);
        h.tap("tv_right");
        h.tapText("确认退出");
        assertTrue(h.top() instanceof LoginActivity);
        assertEquals("", SPUtils.get("authorization", "x"));
    }

    @Test
    public void job8_scanOpensTheEnterpriseAndCancelGoesBackToTheTab() throws Exception {
        Host h = signIn();
        h.tapText("扫一扫");
        h.until(QRCodeActivity.class);
        // The scanner's field takes the enterprise id, here 3, and confirming opens its details.
        h.type("et_code", "3");
        h.tapText("确定");
        h.until(EnterpriseDetailsActivity.class);
        await(h, () -> text(h, "tv_company_name").equals("宁波华晟电镀有限公司"));
        h.back();
        // Back from details lands on the map tab; cancelling a scan begun from statistics keeps
        // that tab, position 2.
        assertEquals("地图", text(h, "tv_title"));
        h.tapText("数据统计");
        h.tapText("扫一扫");
        h.until(QRCodeActivity.class);
        h.back();
        assertTrue(h.top() instanceof MainRegulatorsActivity);
        assertEquals("数据统计", text(h, "tv_title"));
        assertEquals(2, ((android.support.design.widget.TabLayout) h.find("tab_main")).getSelectedTabPosition());
    }

    @Test
    public void job9_questionsOfAnEnterpriseLeadToItemAndVetoDetails() throws Exception {
        Host h = signIn();
        openDetails(h, "华晟");
        h.tap("btn_issues");
        h.until(LssuesActivity.class);
        // Row 1 counts failed items; its next level lists a plain item, opened first, and a veto
        // item opened after it.
        awaitShown(h, "row 1: \"污染防治\" \"2项不合格\"");
        h.row("recyclerView", 1);
        h.until(LssuesTwoByjgActivity.class);
        awaitShown(h, "row 1: \"危险废物管理\" \"得分：0分\"");
        h.row("recyclerView", 0);
        h.until(LussuesDetailsActivity.class);
        awaitShown(h, "tv_title_name AppCompatTextView \"废水治理\"");
        h.back();
        h.row("recyclerView", 1);
        h.until(VetoDetailActivity.class);
        awaitShown(h, "row 0: \"非法倾倒或处置危废\"");
        ListView bad = (ListView) h.find("list2");
        // The first veto row's view is built from the adapter to check its mark is visible, while
        // the score switch must be off.
        View chosen = bad.getAdapter().getView(0, null, bad).findViewById(R.id.image_check);
        assertEquals(View.VISIBLE, chosen.getVisibility());
        assertFalse(((android.widget.Switch) h.find("switch_score")).isChecked());
    }
}
