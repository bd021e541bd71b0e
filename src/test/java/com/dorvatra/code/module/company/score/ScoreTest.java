/*
 * Tests the score screens for seeded enterprises: the tile grid of types with the sum, one type's
 * items, an item's details and photo, the bonus tile, and the notice list reached from btn_remark.
 * scores signs in, opens the score screen and waits for the grid to fill, so each test starts on a
 * loaded grid.
 */
package com.dorvatra.code.module.company.score;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.regulators.enterprise.EnterpriseLookAddScoreActivity;
import com.dorvatra.code.module.regulators.note.EnterpriseNoteDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.company.Steps.rows;
import static com.dorvatra.code.module.company.Steps.text;
import static com.dorvatra.code.module.company.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the scores; job 8: my notices. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    static Host scores(int n) throws Exception {
        Host host = enterprise(n);
        host.tapText("我的企业");
        host.tap("lin_look_score");
        until(host, () -> rows(host, "main_gridview") > 0);
        return host;
    }

    @Test
    public void typesItemsDetailsPhotosBonusAndNotices() throws Exception {
        Host host = scores(1);
        // Enterprise 1 has four tiles: its types plus the bonus tile, which is the last one, at
        // index 3, opened below.
        assertEquals(4, rows(host, "main_gridview"));
        assertEquals("95", text(host, "tv_sum_score"));

        host.row("main_gridview", 0);
        until(host, () -> rows(host, "recyclerView") == 3);
        host.row("recyclerView", 0);
        assertTrue(host.top() instanceof ScoreDetailsActivity);
        until(host, () -> text(host, "tv_score_title").equals("环境影响评价"));
        assertEquals("查看环保手续评分", text(host, "tv_title"));
        assertEquals("该项评分：20分", text(host, "tv_this_score"));
        host.row("gv_post_life_photo", 0);
        assertTrue(host.top() instanceof PreviewPhotoActivity);
        host.back();
        host.back();
        // The three backs leave the preview, the details and the item list and return to the grid.
        host.back();

        host.row("main_gridview", 3);
        assertTrue(host.top() instanceof EnterpriseLookAddScoreActivity);
        // The bonus screen is a regulators' activity. It is waited on until the score text
        // arrives.
        until(host, () -> text(host, "tv_score").equals("3分"));
        assertEquals("主动开展清洁生产审核", text(host, "tv_details"));
        host.back();
        host.tap("btn_remark");
        assertTrue(host.top() instanceof MyNoteListActivity);
    }

    /**
     * No bonus: no bonus tile. The slip mended: a type tile opened LssuesTwoActivity, the unqualified items only;
     * ScoreTwoActivity lists every item of the type.
     */
    @Test
    public void typeTileListsAllItsItems() throws Exception {
        Host host = scores(3);
        // Enterprise 3 has three tiles and no bonus tile. Tile 1 must open the list of every item
        // of that type, four here, not only the failed ones.
        assertEquals(3, rows(host, "main_gridview"));
        assertEquals("55", text(host, "tv_sum_score"));
        host.row("main_gridview", 1);
        assertTrue(host.top() instanceof ScoreTwoActivity);
        until(host, () -> rows(host, "recyclerView") == 4);
    }

    @Test
    public void myNoticesNewestFirstAndTheirDetails() throws Exception {
        Host host = scores(2);
        host.tap("btn_remark");
        // There are two notices. Row 0 is the newest, so row 1, opened first, is the older one.
        until(host, () -> rows(host, "recyclerView") == 2);
        host.row("recyclerView", 1);
        assertTrue(host.top() instanceof EnterpriseNoteDetailsActivity);
        until(host, () -> text(host, "tv_name").equals("排污许可整改通知"));
        assertEquals("2026-11-20", text(host, "tv_date"));
        assertEquals("请于本月底前补办排污许可证变更手续，并提交执行报告。", text(host, "tv_remark"));
        host.back();
        host.row("recyclerView", 0);
        until(host, () -> text(host, "tv_name").equals("一般固废贮存整改"));
    }
}
