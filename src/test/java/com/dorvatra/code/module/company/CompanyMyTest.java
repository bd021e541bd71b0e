/*
 * Signs in as a seeded enterprise and opens the my-enterprise tab. The first test checks the
 * header's name and score, then that each entry row opens its own screen and that going back lands
 * on the main activity again. The second test checks that the common-questions screen lists its
 * rows and the about screen shows its title and app name. Each test builds its own Host through
 * Steps.enterprise and reads views by id through Steps.text and Steps.rows.
 */
package com.dorvatra.code.module.company;

import android.app.Activity;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.company.about.AboutActivity;
import com.dorvatra.code.module.company.details.CompanyDetailsActivity;
import com.dorvatra.code.module.company.issues.LssuesActivity;
import com.dorvatra.code.module.company.materialupload.MaterialOneActivity;
import com.dorvatra.code.module.company.problem.ProblemActivity;
import com.dorvatra.code.module.company.score.ScoreOneActivity;
import com.dorvatra.code.module.main.MainCompamyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.company.Steps.rows;
import static com.dorvatra.code.module.company.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the my-enterprise tab and its entries; job 9: common questions and about. */
@RunWith(RobolectricTestRunner.class)
public class CompanyMyTest {

    @Test
    public void myEnterpriseShowsNameAndScoreAndEachEntryOpensItsScreen() throws Exception {
        Host host = enterprise(2);
        host.tapText("我的企业");
        assertEquals("宁波明达化工有限公司", text(host, "tv_companyName"));
        assertEquals("75", text(host, "tv_company_score"));
        // entries and screens are parallel arrays: the view at index i must open the activity at
        // the same index, so both must keep the same length and order. For example, index 4 is
        // lin_reset_pwd, which pairs with UpdatePwdActivity.
        String[] entries = {"tv_modifyInfo", "lin_look_score", "lin_upload_material", "lin_issues", "lin_reset_pwd", "lin_problem", "lin_about"};
        Class<?>[] screens = {CompanyDetailsActivity.class, ScoreOneActivity.class, MaterialOneActivity.class, LssuesActivity.class,
                UpdatePwdActivity.class, ProblemActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            host.tap(entries[i]);
            // asSubclass turns the Class<?> into a Class of Activity so it can be passed to
            // Host.until. Passing the entry id as the assertion message makes a failure name the
            // row that opened the wrong screen.
            Activity screen = host.until(screens[i].asSubclass(Activity.class));
            assertEquals(entries[i], screens[i], screen.getClass());
            // Going back after each screen and checking that the main activity is on top makes
            // every next tap start from the same tab, so one failing entry cannot shift the rest.
            host.back();
            assertTrue(host.top() instanceof MainCompamyActivity);
        }
    }

    @Test
    public void commonQuestionsAndAbout() throws Exception {
        Host host = enterprise(1);
        host.tapText("我的企业");
        host.tap("lin_problem");
        assertEquals("常见问题", text(host, "tv_title"));
        // Seed enterprise 1 must have exactly two common questions in the recycler.
        assertEquals(2, rows(host, "recyclerView"));
        host.back();
        host.tap("lin_about");
        assertEquals("关于我们", text(host, "tv_title"));
        assertEquals("环保码", text(host, "tv_app_name"));
    }
}
