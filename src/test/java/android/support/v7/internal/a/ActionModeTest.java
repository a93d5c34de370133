package android.support.v7.internal.a;

import static org.junit.Assert.*;

import android.support.v7.e.*;
import android.view.*;

import com.caldevik.caldevik.GuideActivity;
import com.qianliyan.qianliyan.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {
    private final ArrayList<String> calls = new ArrayList<>();
    /**
     * Built on a set-up GuideActivity so that the bar's views get a real activity context.
     */
    private final i bar = new i(Robolectric.buildActivity(GuideActivity.class).setup().get());
    private final b callback = new b() {
        public boolean a(a mode, Menu menu) {
            // Inflates menu_guide, which the first test expects to give two items.
            mode.a().inflate(R.menu.menu_guide, menu);
            return true;
        }

        public boolean b(a mode, Menu menu) {
            return true;
        }

        public boolean a(a mode, MenuItem item) {
            // Returns add's result, true, so the click counts as handled.
            return calls.add("click " + item.getTitle());
        }

        public void a(a mode) {
            calls.add("destroy");
        }
    };

    @Test
    public void startBuildsMenuSetsTitlesAndPassesClicks() {
        m mode = bar.a(callback);
        // The bar is expected to keep the started mode as its active mode in field a.
        assertSame(mode, bar.a);
        assertEquals(2, mode.b().size());

        // The int form takes a string resource and is expected to show through f(); the
        // CharSequence form is expected to show through g().
        mode.a(R.string.action_pause);
        mode.a("ID 1234");
        assertEquals("暂停", mode.f().toString());
        assertEquals("ID 1234", mode.g().toString());

        // Performing the about item must reach the callback's click method through the mode's
        // menu.
        mode.b().performIdentifierAction(R.id.about, 0);
        assertEquals("[click 关于]", calls.toString());
    }

    @Test
    public void finishEndsAtOnceOrDefersWhileHidden() {
        // While the bar is shown, finishing is expected to call destroy at once and clear the
        // active mode.
        bar.a(callback).c();
        assertEquals("[destroy]", calls.toString());
        assertNull(bar.a);

        m hidden = bar.a(callback);
        // With D set (hidden by the app), finishing is expected to defer. destroy is not called
        // again, so calls keeps its single entry, and the mode and callback wait in b and c while
        // a is cleared.
        bar.D = true;
        hidden.c();
        assertEquals(1, calls.size());
        assertSame(hidden, bar.b);
        assertSame(callback, bar.c);
        assertNull(bar.a);
    }
}
