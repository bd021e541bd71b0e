/*
 * Walks the questions screens for seed enterprise 3: the type list, the unqualified items of one
 * type, one item's details with its photo preview, and a veto item that opens its own screen. Each
 * list step waits with until for the expected row count, because the rows arrive from the server.
 */
package com.dorvatra.code.module.company.issues;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.company.score.PreviewPhotoActivity;
import com.dorvatra.code.module.veto.VetoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.company.Steps.rows;
import static com.dorvatra.code.module.company.Steps.text;
import static com.dorvatra.code.module.company.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the questions (unqualified items). Enterprise A003 failed items 1, 4, 7 (a veto item) and 8. */
@RunWith(RobolectricTestRunner.class)
public class IssuesTest {

    @Test
    public void typesThenUnqualifiedItemsThenTheirDetailsOrVeto() throws Exception {
        Host host = enterprise(3);
        host.tapText("我的企业");
        host.tap("lin_issues");
        until(host, () -> rows(host, "recyclerView") == 3);
        // host.screen gives a text dump of the visible views. Row 1 is the second type with two
        // failed items, which matches the two rows awaited once it is opened.
        assertTrue(host.screen().contains("row 1: \"污染防治\" \"2项不合格\""));
        host.row("recyclerView", 1);
        assertTrue(host.top() instanceof LssuesTwoActivity);
        until(host, () -> rows(host, "recyclerView") == 2);

        host.row("recyclerView", 0);
        assertTrue(host.top() instanceof LussuesDetailsActivity);
        until(host, () -> text(host, "tv_score_title").equals("废水治理"));
        assertEquals("该项评分：0分", text(host, "tv_this_score"));
        host.row("gv_post_life_photo", 0);
        assertTrue(host.top() instanceof PreviewPhotoActivity);
        host.back();
        // The two backs leave the preview and the details screen and return to the item list, so
        // its second row, the veto item, can be opened.
        host.back();

        host.row("recyclerView", 1);
        assertTrue(host.top() instanceof VetoDetailActivity);
        until(host, () -> text(host, "tv_title_name").equals("危险废物管理"));
    }
}
