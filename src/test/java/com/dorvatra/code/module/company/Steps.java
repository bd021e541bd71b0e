package com.dorvatra.code.module.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvatra.code.Host;
import com.dorvatra.code.module.main.MainCompamyActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Steps the enterprise jobs' tests share: signing in as an enterprise of the seed data, reading and waiting. */
public class Steps {

    /** Signs in as enterprise 91330203MA2811A00n (password 123456) and lands on its main screen. */
    public static Host enterprise(int n) throws Exception {
        Host host = new Host();
        host.signIn("91330203MA2811A00" + n, "123456", MainCompamyActivity.class);
        assertTrue(host.top() instanceof MainCompamyActivity);
        return host;
    }

    public static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Items of a list, grid or recycler. */
    public static int rows(Host host, String id) {
        View v = host.find(id);
        return v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : ((RecyclerView) v).getAdapter().getItemCount();
    }

    /** Lets replies and timers run until the condition holds (5 s at most). */
    public static void until(Host host, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            host.waitFor(50);
        }
        assertTrue("waited in vain", condition.call());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
