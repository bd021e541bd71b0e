/*
 * Robolectric tests of the enterprise code tab, each opening the tab through Steps.enterprise with
 * a numbered enterprise and reading views by id through Host. They check the company name, credit
 * code and state text, and the colour and fade of the drawn code. They also check the clock
 * fields, the refresh button, the activation button and the thread count across covered screens.
 * The module helper reads the code's colour from the rendered ImageView bitmap rather than from
 * the fragment.
 */
package com.dorvatra.code.module.company;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.company.materialupload.MaterialOneActivity;
import com.dorvatra.code.util.QRCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.dorvatra.code.module.company.Steps.enterprise;
import static com.dorvatra.code.module.company.Steps.text;
import static com.dorvatra.code.module.company.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the environmental code tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CompanyCodeTest {

    /** The first pixel of the code's diagonal that isn't background white: a dark module. */
    static int module(Host host) {
        // Assumes the code view holds a BitmapDrawable, so a different drawable type fails the
        // test with a ClassCastException.
        Bitmap code = ((BitmapDrawable) ((ImageView) host.find("image_code")).getDrawable()).getBitmap();
        for (int i = 0; i < code.getWidth(); i++) {
            // Masking off alpha lets a faded module still count as dark, while white background
            // pixels of any alpha are skipped.
            if ((code.getPixel(i, i) & 0xFFFFFF) != 0xFFFFFF) {
                return code.getPixel(i, i);
            }
        }
        // A diagonal with only white pixels means nothing was drawn.
        throw new AssertionError("no code drawn");
    }

    @Test
    public void scoredCodeInItsColourWithStateClockAndRefresh() throws Exception {
        Host host = enterprise(3);
        assertEquals("宁波华晟电镀有限公司", text(host, "tv_company_name"));
        assertEquals("91330203MA2811A003", text(host, "tv_socialCreditCode"));
        assertEquals("红码：企业环保不合格", text(host, "tv_company_state"));
        assertEquals(View.GONE, host.find("btn_activation").getVisibility());
        assertEquals(0xFFFF6786, module(host));
        // The clock fills tv_time only on its first tick, so the test polls for it before checking
        // the date and time formats.
        until(host, () -> !text(host, "tv_time").isEmpty());
        assertTrue(text(host, "tv_date").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(host, "tv_time").matches("\\d\\d:\\d\\d:\\d\\d"));

        host.tap("tv_right");
        // Tapping tv_right refreshes the state, and the new text is polled for rather than read
        // straight after the tap.
        until(host, () -> text(host, "tv_company_state").equals("红码：企业异常"));
    }

    /**
     * Counts live threads with a frame from CompanyCodeFragment on their stack, which stands for
     * the number of running clocks.
     */
    static long clocks() {
        return Thread.getAllStackTraces().values().stream()
                .filter(trace -> Arrays.stream(trace).anyMatch(f -> f.getClassName().equals(CompanyCodeFragment.class.getName()))).count();
    }

    /** The clock keeps to one thread however often another screen comes over the tab and goes. */
    @Test
    public void theClockKeepsToOneThread() throws Exception {
        Host host = enterprise(1);
        // The baseline is taken with the tab already open, so its own clock is counted. If each
        // return started a new clock without stopping the old one, the count would rise by one per
        // loop.
        long clocks = clocks();
        host.tapText("我的企业");
        for (int i = 0; i < 2; i++) {
            host.tap("tv_modifyInfo");
            host.back();
        }
        assertEquals(clocks, clocks());
    }

    /** A size of zero (a view's size read before layout) gives no code instead of a crash. */
    @Test
    public void zeroSizeGivesNoCode() {
        assertNull(QRCodeUtil.createQRCodeBitmap("91330203MA2811A001", 0, 0, Color.BLACK));
    }

    /** The slip mended: an active enterprise (nothing outstanding) had its code drawn at 11%. */
    @Test
    public void activeEnterpriseCodeIsDrawnAtFullStrength() throws Exception {
        Host host = enterprise(1);
        assertEquals("绿码：企业无异常", text(host, "tv_company_state"));
        assertEquals(0xFF1ABC71, module(host));
    }

    @Test
    public void notYetActivatedCodeIsFadedAndItsButtonOpensTheMaterials() throws Exception {
        Host host = enterprise(7);
        assertEquals(View.GONE, host.find("tv_company_state").getVisibility());
        // Integer division gives 11 * 255 / 100 = 2805 / 100 = 28 as the expected alpha.
        assertEquals(11 * 255 / 100, Color.alpha(module(host)));
        assertEquals(0x1ABC71, module(host) & 0xFFFFFF);

        host.tap("tv_right");
        // Waits after the refresh before expecting the activation button to be visible.
        host.waitFor(300);
        assertEquals(View.VISIBLE, host.find("btn_activation").getVisibility());
        host.tap("btn_activation");
        assertTrue(host.top() instanceof MaterialOneActivity);
    }
}
