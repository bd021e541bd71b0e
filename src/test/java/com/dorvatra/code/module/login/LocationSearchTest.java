/*
 * Tests the address search reached from the register screen. A keyword lists its places in the
 * recycler, an unknown place gives no rows, an empty keyword shows an error toast, and a picked
 * place is written back into the register form. rows reads the recycler's adapter count directly.
 */
package com.dorvatra.code.module.login;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvatra.code.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 of issue 5: the address search, through AMap's search SDK to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {
    Host host = new Host();

    int rows() {
        return ((RecyclerView) host.find("recyclerView")).getAdapter().getItemCount();
    }

    @Test
    public void aKeywordListsItsPlacesNoMatchNoneAnErrorIsToastedAndTheChoiceReturns() throws Exception {
        host.start();
        host.tap("register_company");
        host.tap("tv_address");
        RegisterTest.search(host, "天一");
        assertEquals(2, rows());
        String screen = host.screen();
        // The screen dump is the assertion message, so a failure shows what was actually listed.
        assertTrue(screen, screen.contains("\"天一广场\" \"海曙区中山东路188号\""));
        assertTrue(screen.contains("\"天一阁博物院\" \"海曙区天一街10号\""));
        RegisterTest.search(host, "不存在的地方");
        assertEquals(0, rows());
        // An empty keyword gives no list. It must end in the error toast naming the exception
        // instead.
        RegisterTest.search(host, "");
        assertEquals("无效的参数 - IllegalArgumentException", ShadowToast.getTextOfLatestToast());
        RegisterTest.search(host, "月湖");
        // Picking a row closes the search and returns to the register screen with that place's
        // address filled in.
        host.row("recyclerView", 0);
        assertEquals(RegisterActivity.class, host.top().getClass());
        assertEquals("海曙区偃月街", ((TextView) host.find("tv_address")).getText().toString());
    }
}
