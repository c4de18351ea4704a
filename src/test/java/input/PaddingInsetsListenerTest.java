/*
 * Checks that PaddingInsetsListener turns system bar insets into view padding. It replaces any
 * earlier padding and returns the insets unchanged, and the top inset is applied in mode 1 but
 * dropped in mode 2.
 */
package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaddingInsetsListenerTest {
    /**
     * Each side gets a different inset (left 1, top 20, right 3, bottom 40), so each padding value
     * can be traced to its side.
     */
    private final WindowInsets insets = new WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 20, 3, 40)).build();

    /**
     * The view starts with padding 9 on every side, so the asserted values show the listener
     * replaced the padding instead of adding to it. assertSame requires the same insets object
     * back.
     */
    private View apply(int mode) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(9, 9, 9, 9);
        view.setOnApplyWindowInsetsListener(new PaddingInsetsListener(view, mode));
        assertSame(insets, view.dispatchApplyWindowInsets(insets));
        return view;
    }

    @Test
    public void systemBarsPadTheViewAndOnlyMode1KeepsTheTop() {
        View screenBody = apply(1);
        assertEquals(1, screenBody.getPaddingLeft());
        assertEquals(20, screenBody.getPaddingTop());
        assertEquals(3, screenBody.getPaddingRight());
        assertEquals(40, screenBody.getPaddingBottom());
        // In mode 2 the top padding is expected to be 0, while the bottom still takes the 40 from
        // the bottom inset.
        View decorView = apply(2);
        assertEquals(0, decorView.getPaddingTop());
        assertEquals(40, decorView.getPaddingBottom());
    }
}
