/*
 * Robolectric tests drive the regulator's screens through a Host: signIn, tap, row, type and
 * awaitShown, against the server at Host.serve().baseUrl(). They cover the enterprise list's order
 * by distance, the code state per code type, the score radios on an item, confirmed photo
 * deletion, one veto grade across two lists, the form checks, and uploads on five photo forms. The
 * helpers rows, openType and openItem chain together, and each step waits for a given text before
 * the next one acts. register is public and static so other tests can add enterprises before
 * signing in.
 */
package com.dorvatra.code.module.regulators.enterprise;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dorvatra.code.Host;
import com.dorvatra.code.R;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteAddActivity;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteListActivity;
import com.dorvatra.code.module.veto.VetoUploadDataActivity;
import com.dorvatra.code.preferences.SPUtil;
import com.example.qrcode.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.dorvatra.code.module.regulators.RegulatorJobsTest.addPhoto;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.await;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.awaitShown;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.openBonusForm;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.openDetails;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.signIn;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.text;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.uploadAnswersReachTheirPhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules and branches the regulator's jobs rest on, and the mended default location. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRulesTest {

    /** Registers n more enterprises with the server stand-in (its open registration), north-east of Ningbo. */
    public static void register(int n) throws Exception {
        register(n, "测试企业");
    }

    /** The same, each named name and a number from 11 on. */
    public static void register(int n, String name) throws Exception {
        // Each call starts numbering at 1 again, so two calls send the same credit codes and phone
        // numbers. For i = 1 the form carries code 91330203MA2811B101, phone 13700000111, latitude
        // about 29.91, longitude about 121.61 and name 测试企业11. From i = 90 on, the phone suffix
        // has three digits.
        for (int i = 1; i <= n; i++) {
            String form = "socialCreditCode=91330203MA2811B" + (100 + i) + "&password=123456&mobilePhone=137000001" + (10 + i)
                    + "&street=" + URLEncoder.encode("高桥镇", "UTF-8") + "&latitude=" + (29.9 + i * 0.01) + "&longitude=" + (121.6 + i * 0.01)
                    + "&enterpriseName=" + URLEncoder.encode(name + (10 + i), "UTF-8");
            // One POST per enterprise, with a form-urlencoded body.
            HttpURLConnection c = (HttpURLConnection) new URL(Host.serve().baseUrl() + "/enterprise/register").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body stream is closed before getResponseCode reads the answer.
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 fails the calling test at that enterprise, and the later
            // ones are not sent.
            assertEquals(200, c.getResponseCode());
        }
    }

    /**
     * Opens the enterprise list from the signed-in screen and waits until "row 7:" shows, so at
     * least eight rows are loaded. It then returns the screen dump that callers search for "row
     * N:" entries.
     */
    static String rows(Host h) throws Exception {
        h.tap("tv_right");
        h.until(EnterpriseListActivity.class);
        awaitShown(h, "row 7:");
        return h.screen();
    }

    @Test
    public void withNoStoredLocationTheListIsByDistanceFromTheRegionServed() throws Exception {
        Host h = signIn();
        String s = rows(h);
        // from 29N 120E the nearest is 宁波天工机械 (29.83N 121.485E), the farthest 宁波甬江食品 (29.8695N 121.535E)
        assertTrue(s, s.contains("row 0: \"宁波天工机械有限公司\"") && s.contains("row 6: \"宁波甬江食品有限公司\""));
    }

    @Test
    public void aStoredLocationGivesTheDistancesInMetres() throws Exception {
        Host h = signIn();
        // Both coordinates are stored before rows opens the list. The expected "0 m" for row 0
        // means the stored point sits on that enterprise, and 绿源 comes next at 2360 m.
        SPUtil.put(SPUtil.Loaction_lat, "29.8905");
        SPUtil.put(SPUtil.Loaction_lon, "121.515");
        String s = rows(h);
        assertTrue(s, s.contains("row 0: \"宁波望春五金制品厂\" \"0 m\"") && s.contains("row 1: \"宁波绿源纺织有限公司\" \"2360 m\""));
    }

    @Test
    public void theCodeStateFollowsTheCodeType() throws Exception {
        Host h = signIn();
        String[] states = {"绿码", "黄码", "红码", "未评分"};
        // Ids 1 to 4 are typed as scanned codes and map to states[id - 1]: id 1 expects 绿码 and id
        // 4 expects 未评分.
        for (int id = 1; id <= 4; id++) {
            h.tapText("扫一扫");
            h.until(QRCodeActivity.class);
            h.type("et_code", String.valueOf(id));
            h.tapText("确定");
            h.until(EnterpriseDetailsActivity.class);
            // The state is copied into a local so the await lambda can capture it.
            String state = states[id - 1];
            await(h, () -> text(h, "tv_company_state").equals(state));
            // Going back returns to the screen with 扫一扫 for the next id.
            h.back();
        }
    }

    /**
     * Waits for "row 3:" on the score grid before tapping cell type, so the grid has at least four
     * types. It then waits for shown on the type's item list.
     */
    static void openType(Host h, String enterprise, int type, String shown) throws Exception {
        openDetails(h, enterprise);
        h.tap("btn_toview");
        h.until(EnterpriseScoreActivity.class);
        awaitShown(h, "row 3:");
        h.row("main_gridview", type);
        h.until(EnterpriseTypeItemActivity.class);
        awaitShown(h, shown);
    }

    /**
     * Passes "row item:" as shown, so the item's row exists before it is tapped. loaded is the
     * text that marks the item form as filled.
     */
    static void openItem(Host h, String enterprise, int type, int item, String loaded) throws Exception {
        openType(h, enterprise, type, "row " + item + ":");
        h.row("recyclerView", item);
        awaitShown(h, loaded);
    }

    @Test
    public void anItemOpensWithItsSavedScoreAndTheRadiosSetTheScore() throws Exception {
        Host h = signIn();
        // On 绿源's type 2, radiobtn1 gives the full score and radiobtn2 gives 0. Item 0 (max 10)
        // opens with radiobtn1 saved and keeps 10. Item 2 (max 5) opens with radiobtn2, and
        // tapping radiobtn1 makes it 5. Item 1 (max 10) set to radiobtn2 becomes 0.
        openItem(h, "绿源", 2, 0, "tv_max_score AppCompatTextView \"10分\"");
        assertTrue(((RadioButton) h.find("radiobtn1")).isChecked());
        h.tap("btn_submit");
        awaitShown(h, "row 0: \"环保管理制度\" \"该项得分：10分\"");
        h.row("recyclerView", 2);
        awaitShown(h, "tv_max_score AppCompatTextView \"5分\"");
        assertTrue(((RadioButton) h.find("radiobtn2")).isChecked());
        h.tap("radiobtn1");
        h.tap("btn_submit");
        awaitShown(h, "row 2: \"环保台账\" \"该项得分：5分\"");
        h.row("recyclerView", 1);
        awaitShown(h, "tv_max_score AppCompatTextView \"10分\"");
        h.tap("radiobtn2");
        h.tap("btn_submit");
        awaitShown(h, "row 1: \"突发环境事件应急预案\" \"该项得分：0分\"");
    }

    @Test
    public void aServerPhotoIsDeletedOnlyWhenConfirmed() throws Exception {
        Host h = signIn();
        openItem(h, "甬江", 0, 0, "row 0: \"现场照片\"");
        h.tap("img_feedback_clear");
        // Cancelling the dialog must leave the photo in place.
        h.tapText("取消");
        assertTrue(h.screen().contains("row 0: \"现场照片\""));
        h.tap("img_feedback_clear");
        h.tapText("确认");
        await(h, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the item from the list shows whether the deletion held after the form was
        // left.
        h.back();
        h.row("recyclerView", 0);
        h.until(EnterpriseUploadDataActivity.class);
        awaitShown(h, "tv_max_score AppCompatTextView \"20分\"");
        assertFalse(h.screen().contains("现场照片"));
    }

    /**
     * getView with a null convertView makes a fresh row from the adapter's current state rather
     * than reading an on-screen view. A row counts as marked when its image_check is VISIBLE.
     */
    static boolean marked(Host h, String list, int row) {
        ListView l = (ListView) h.find(list);
        return l.getAdapter().getView(row, null, l).findViewById(R.id.image_check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aVetoGradeIsOneChoiceOverBothListsAndIsKept() throws Exception {
        Host h = signIn();
        openItem(h, "甬江", 0, 2, "row 1: \"验收不合格\"");
        h.row("list1", 0);
        assertTrue(marked(h, "list1", 0));
        // Choosing row 1 of list2 must clear the mark on list1 row 0, so only one grade is picked
        // across both lists.
        h.row("list2", 1);
        assertFalse(marked(h, "list1", 0));
        assertTrue(marked(h, "list2", 1));
        h.tap("btn_submit");
        h.until(EnterpriseTypeItemActivity.class);
        // A submitted veto grade shows the item's score as 0分.
        awaitShown(h, "该项得分：0分");
        h.row("recyclerView", 2);
        h.until(VetoUploadDataActivity.class);
        await(h, () -> marked(h, "list2", 1));
        // After reopening, only list2 row 1 may be marked.
        assertFalse(marked(h, "list1", 0) || marked(h, "list1", 1) || marked(h, "list2", 0));
        // Submitting again without a change must keep the same grade when the item is reopened.
        h.tap("btn_submit");
        h.until(EnterpriseTypeItemActivity.class);
        h.row("recyclerView", 2);
        h.until(VetoUploadDataActivity.class);
        await(h, () -> marked(h, "list2", 1));
    }

    @Test
    public void aRadioTappedBeforeTheItemLoadsGivesWayToTheSavedChoice() throws Exception {
        Host h = signIn();
        openType(h, "绿源", 2, "row 0: \"环保管理制度\"");
        // The steps inside stalled open the item, go back and tap radiobtn1. Afterwards the loaded
        // item must show its saved radiobtn1 choice and a 10分 score.
        h.stalled(() -> {
            h.row("recyclerView", 0);
            h.until(EnterpriseUploadDataActivity.class);
            h.back();
            h.tap("radiobtn1");
        });
        awaitShown(h, "tv_max_score AppCompatTextView \"10分\"");
        assertTrue(((RadioButton) h.find("radiobtn1")).isChecked());
        h.tap("btn_submit");
        awaitShown(h, "row 0: \"环保管理制度\" \"该项得分：10分\"");
    }

    @Test
    public void bonusAndNoticeFormsAskForEachMissingField() throws Exception {
        Host h = signIn();
        openBonusForm(h, "甬江");
        h.type("et_details", "原因");
        h.tap("btn_submit");
        // With details typed but no score chosen, the score is the field asked for.
        assertEquals("请选择分数", ShadowToast.getTextOfLatestToast());
        addPhoto(h, "gv_post_life_photo", 0, "outfall.png", "照片");
        // The photo added just before is removed only after 确认.
        h.tap("img_feedback_clear");
        h.tapText("确认");
        assertFalse(h.screen().contains("照片"));
        // Two backs return to the enterprise details, where btn_note is.
        h.back();
        h.back();
        h.tap("btn_note");
        h.until(EnterpriseNoteListActivity.class);
        h.tap("tv_right");
        h.until(EnterpriseNoteAddActivity.class);
        h.tap("btn_submit");
        // The note form asks for the title first.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        h.type("et_title", "标题");
        // Picking an area fills that field, so the next field asked for is the details.
        h.tap("tv_select_area");
        h.tap("tv_finish");
        h.tap("btn_submit");
        assertEquals("请输入详情", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the note form open.
        assertTrue(h.top() instanceof EnterpriseNoteAddActivity);
    }

    /** Each photo form: an upload's answer reaches its own photo, a failed upload's photo goes. */
    @Test
    public void uploadsOnTheItemForm() throws Exception {
        Host h = signIn();
        // Only the presence of tv_max_score is awaited, as the item's score is not checked here.
        openItem(h, "甬江", 0, 1, "tv_max_score AppCompatTextView");
        uploadAnswersReachTheirPhotos(h);
    }

    @Test
    public void uploadsOnTheVetoForm() throws Exception {
        Host h = signIn();
        openItem(h, "甬江", 0, 2, "row 1: \"验收不合格\"");
        uploadAnswersReachTheirPhotos(h);
    }

    @Test
    public void uploadsOnTheBonusForm() throws Exception {
        Host h = signIn();
        openBonusForm(h, "甬江");
        uploadAnswersReachTheirPhotos(h);
    }

    @Test
    public void uploadsOnTheBonusChangeForm() throws Exception {
        Host h = signIn();
        openDetails(h, "绿源");
        h.tap("btn_toview");
        h.until(EnterpriseScoreActivity.class);
        // Grid row 3 is the bonus item (加分项) with 3分. Its view screen leads to the change form
        // through btn_edit.
        awaitShown(h, "row 3: \"加分项\" \"3分\"");
        h.row("main_gridview", 3);
        h.until(EnterpriseLookAddScoreActivity.class);
        await(h, () -> text(h, "tv_score").equals("3分"));
        h.tap("btn_edit");
        h.until(EnterpriseScoreUpdateActivity.class);
        uploadAnswersReachTheirPhotos(h);
    }

    @Test
    public void uploadsOnTheNoticeForm() throws Exception {
        Host h = signIn();
        openDetails(h, "明达");
        h.tap("btn_note");
        h.until(EnterpriseNoteListActivity.class);
        h.tap("tv_right");
        h.until(EnterpriseNoteAddActivity.class);
        uploadAnswersReachTheirPhotos(h);
    }
}
