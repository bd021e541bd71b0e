/*
 * Tests the materials screens for seed enterprise 4: the type list, one type's items, and an
 * item's photo grid where named pictures are added, submitted and deleted. items opens the list
 * from btn_activation, can submit the whole set for review, and opens one type. add goes through
 * the picture selector and the name dialog. The grid's last cell is the add cell, so a grid with
 * no photos counts one row.
 */
package com.dorvatra.code.module.company.materialupload;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.veto.VetoUploadDataActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.regulators.RegulatorJobsTest.uploadAnswersReachTheirPhotos;
import static com.dorvatra.code.module.company.Steps.rows;
import static com.dorvatra.code.module.company.Steps.text;
import static com.dorvatra.code.module.company.Steps.toast;
import static com.dorvatra.code.module.company.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 6: the materials. Enterprise A004 has material on items 1, 2 and 4. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /** The material types, then the items of type n (0: 环保手续, 1: 污染防治). */
    static Host items(int type, boolean apply) throws Exception {
        Host host = enterprise(4);
        host.tap("btn_activation");
        // Waiting for the three types shows the list has loaded before a row is tapped.
        until(host, () -> rows(host, "recyclerView") == 3);
        if (apply) {
            host.tap("btn_apply");
            // apply submits the materials for review. The test expects its success toast right
            // after the tap.
            assertEquals("成功提交审核", toast());
        }
        host.row("recyclerView", type);
        assertTrue(host.top() instanceof MaterialTwoActivity);
        until(host, () -> rows(host, "recyclerView") > 0);
        return host;
    }

    /** Adds a gallery picture with a name through the add cell (the grid's last) and the name dialog. */
    static void add(Host host, String grid, String picture, String name) throws Exception {
        // rows counts the add cell too, so rows - 1 is its index. For example, a grid of one row
        // holds only the add cell, at index 0.
        host.row(grid, rows(host, grid) - 1);
        assertTrue(host.top() instanceof PictureSelectorActivity);
        host.tapText(picture);
        host.tapText("确定(1/1)");
        host.type("et_name", name);
        host.tapText("确认");
        // The pause gives the name dialog and the grid time to settle before the caller counts
        // cells.
        host.waitFor(300);
    }

    @Test
    public void photoWithANameIsUploadedAndTheItemShowsUploaded() throws Exception {
        Host host = items(1, true);
        assertTrue(host.screen().contains("row 1: \"废气治理\" \"未上传资料\""));
        host.row("recyclerView", 1);
        until(host, () -> text(host, "tv_score_title").equals("废气治理"));
        // One cell before adding means only the add cell, so this item has no material yet. After
        // add, the grid holds the new photo plus the add cell.
        assertEquals(1, rows(host, "gv_post_life_photo"));
        add(host, "gv_post_life_photo", "outfall.png", "排放口");
        assertEquals(2, rows(host, "gv_post_life_photo"));
        host.tap("btn_submit");
        until(host, () -> host.top() instanceof MaterialTwoActivity);
        assertEquals("提交成功", toast());
        until(host, () -> host.screen().contains("row 1: \"废气治理\" \"已上传资料\""));
        // The slip mended: the reload after the upload appended the four items again.
        assertEquals(4, rows(host, "recyclerView"));

        // Reopening the item must load the submitted photo back from the server, with its typed
        // name on screen.
        host.row("recyclerView", 1);
        until(host, () -> rows(host, "gv_post_life_photo") == 2);
        assertTrue(host.screen().contains("排放口"));
    }

    /** Each upload's answer goes to its own photo, also when the next photo comes first; a failed upload's photo goes. */
    @Test
    public void uploadAnswersReachTheirOwnPhotosAndAFailedOneIsTakenOff() throws Exception {
        // false skips the review submission. The shared check from the regulators' tests then runs
        // on this item's detail screen.
        Host host = items(1, false);
        host.row("recyclerView", 1);
        until(host, () -> text(host, "tv_score_title").equals("废气治理"));
        uploadAnswersReachTheirPhotos(host);
    }

    /** The slip mended: a file added here (id -1) was deleted on the server too, as delete/-1. */
    @Test
    public void deleteGoesToTheServerOnlyForServerFiles() throws Exception {
        Host host = items(0, false);
        host.row("recyclerView", 1);
        until(host, () -> rows(host, "gv_post_life_photo") == 2);
        // The first of the two cells is a photo that is already on the server, so deleting it goes
        // through the server and toasts success.
        host.tap("img_feedback_clear");
        host.tapText("确认");
        until(host, () -> "删除成功".equals(toast()));
        assertEquals(1, rows(host, "gv_post_life_photo"));

        add(host, "gv_post_life_photo", "license.png", "许可证");
        assertEquals(2, rows(host, "gv_post_life_photo"));
        // Resetting toasts lets assertNull below prove that deleting the photo added here produced
        // no server toast.
        ShadowToast.reset();
        host.tap("img_feedback_clear");
        host.tapText("确认");
        host.waitFor(300);
        assertEquals(1, rows(host, "gv_post_life_photo"));
        assertNull(toast());

        // Reopening the item shows the server's state. One cell, the add cell alone, means the
        // server delete held and the local photo was never stored.
        host.back();
        host.row("recyclerView", 1);
        host.waitFor(300);
        assertEquals(1, rows(host, "gv_post_life_photo"));
    }

    @Test
    public void vetoItemMaterialGoesThroughTheVetoScreen() throws Exception {
        Host host = items(1, false);
        // Row 3 is the veto item and opens the veto upload screen instead of the item details.
        // After submit, the list still has four rows, with row 3 marked as uploaded.
        host.row("recyclerView", 3);
        assertTrue(host.top() instanceof VetoUploadDataActivity);
        until(host, () -> text(host, "tv_title_name").equals("危险废物管理"));
        add(host, "gv_post_life_photo", "factory_gate.png", "危废仓库");
        host.tap("btn_submit");
        until(host, () -> host.top() instanceof MaterialTwoActivity);
        until(host, () -> host.screen().contains("row 3: \"危险废物管理\" \"已上传资料\""));
        assertEquals(4, rows(host, "recyclerView"));
    }
}
