/*
 * Drives the panel through ShippedPage by clicking and hovering at button centres, and reads each
 * button's shown state back from a painted snapshot: 0 normal, 1 hover, 2 pressed. The tests cover
 * the starting and hover states, group exclusivity and toggles, how the input source gates the
 * line keys, momentary keys, presses that miss, the hit test's edges and ordering, and where
 * WordWrap breaks.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The panel as the shipped page builds it: its buttons, their press rules and the drawing they rest on. */
class PanelTest {
    /**
     * JUnit makes a new instance per test, so the parameter edit in the hit test cannot leak into
     * other tests.
     */
    final ShippedPage page;

    PanelTest() throws Exception {
        page = new ShippedPage();
    }

    @Test
    void everyButtonShowsItsNormalAndHoverImages() throws Exception {
        page.open();
        int[] states = page.states();
        // A fresh int array is all zeros, so every button must start in its normal state.
        assertArrayEquals(new int[states.length], states);
        for (int i = 0; i < states.length; i++) {
            page.move(i);
            assertEquals(1, page.states()[i], "button " + i);
        }
    }

    @Test
    void aPressInAGroupClearsItsLastButtonAndTogglesStandApart() throws Exception {
        page.open();
        // Pressing 3 and then 5 clears 3, and pressing 5 again keeps it at 2 rather than releasing
        // it. Buttons 21, 2 and 32 are all held at once.
        page.press(3);
        page.press(5);
        page.press(5);
        page.press(21);
        page.press(2);
        page.press(32);
        int[] states = page.states();
        assertEquals(0, states[3]);
        assertEquals(2, states[5]);
        assertEquals(2, states[21]);
        assertEquals(2, states[2]);
        assertEquals(2, states[32]);
        // Pressing 1 clears 0, pressing 2 and 32 a second time returns them to 0, and pressing 20
        // clears 21.
        page.press(0);
        page.press(1);
        page.press(2);
        page.press(32);
        page.press(20);
        states = page.states();
        assertEquals(0, states[0]);
        assertEquals(2, states[1]);
        assertEquals(0, states[2]);
        assertEquals(0, states[32]);
        assertEquals(2, states[20]);
        assertEquals(0, states[21]);
    }

    @Test
    void theInputSourceGatesTheLineKeys() throws Exception {
        page.open();
        // Before any source is chosen, 12 and 13 stay at 0 while 10 and 14 latch. Choosing 11
        // clears 10 and 14 and lets 15 latch. Choosing 10 again clears both 11 and 15.
        page.press(12);
        page.press(10);
        page.press(13);
        page.press(14);
        int[] states = page.states();
        assertEquals(0, states[12]);
        assertEquals(2, states[10]);
        assertEquals(0, states[13]);
        assertEquals(2, states[14]);
        page.press(11);
        page.press(15);
        states = page.states();
        assertEquals(0, states[10]);
        assertEquals(0, states[14]);
        assertEquals(2, states[11]);
        assertEquals(2, states[15]);
        page.press(10);
        states = page.states();
        assertEquals(0, states[11]);
        assertEquals(0, states[15]);
    }

    @Test
    void momentaryKeysLetGoAndHoverNeverOverridesAPress() throws Exception {
        page.open();
        // Each of these seven buttons returns to 0 on release.
        for (int i : new int[] {0, 1, 24, 26, 29, 30, 31}) {
            page.press(i);
            page.release(i);
            assertEquals(0, page.states()[i], "button " + i);
        }
        // Button 25 stays pressed through release and hover, and 27 loses its hover as soon as the
        // mouse moves on to 28.
        page.press(25);
        page.release(25);
        page.move(25);
        page.move(27);
        int[] states = page.states();
        assertEquals(2, states[25]);
        assertEquals(1, states[27]);
        page.move(28);
        assertEquals(0, page.states()[27]);
    }

    @Test
    void aPressOutsideEveryButtonChangesNothing() throws Exception {
        page.open();
        page.press(4);
        int[] before = page.states();
        // (1,1) lies outside every button, as the hit test below confirms with -1.
        page.onHost(() -> page.applet.mouseDown(null, 1, 1));
        assertArrayEquals(before, page.states());
    }

    @Test
    void theMouseHitsInsideStrictEdgesAndTheLowestIndexWins() throws Exception {
        // Button 1 is given button 0's left and top fields, so the two overlap at button 0's
        // corner and the lower index must win.
        String[] second = page.params.get("1").split("\\|");
        second[2] = page.field(0, 2);
        second[3] = page.field(0, 3);
        page.params.put("1", String.join("|", second));
        joybutton applet = page.open();
        int left = Integer.parseInt(page.field(0, 2)), top = Integer.parseInt(page.field(0, 3));
        int right = left + Integer.parseInt(page.field(0, 0)), bottom = top + Integer.parseInt(page.field(0, 1));
        // A hit needs strictly left < x < right and top < y < bottom. For example, with left 10
        // and width 40, x from 11 to 49 hits, while 10 and 50 miss.
        assertEquals(0, applet.getMousePosition(left + 1, top + 1));
        assertEquals(0, applet.getMousePosition(right - 1, bottom - 1));
        assertEquals(-1, applet.getMousePosition(left, top + 1));
        assertEquals(-1, applet.getMousePosition(right, top + 1));
        assertEquals(-1, applet.getMousePosition(left + 1, bottom));
        assertEquals(-1, applet.getMousePosition(1, 1));
    }

    @Test
    void wordWrapBreaksAtTildeAndInsideBothBorders() {
        joybutton applet = page.applet;
        FontMetrics metrics = applet.getFontMetrics(new Font("Helvetica", Font.BOLD, 11));
        int width = metrics.stringWidth("ab cd");
        // "~" forces a break even with 500 pixels of room, and the second line keeps its leading
        // space.
        assertEquals(Arrays.asList("ab", " cd"), lines(applet.WordWrap(metrics, "ab ~ cd", " ", 500, 20, 4)));
        // With the last two arguments at 20 and 4, a width of the text's width plus 4 wraps it,
        // and plus 5 keeps it whole.
        assertEquals(Arrays.asList("ab", "cd"), lines(applet.WordWrap(metrics, "ab cd", " ", width + 4, 20, 4)));
        assertEquals(Arrays.asList("ab cd"), lines(applet.WordWrap(metrics, "ab cd", " ", width + 5, 20, 4)));
    }

    static List<String> lines(String[] wrapped) {
        List<String> lines = Arrays.asList(wrapped);
        // The result array ends at its first null. If there were no null, indexOf would return -1
        // and subList would throw.
        return lines.subList(0, lines.indexOf(null));
    }
}
