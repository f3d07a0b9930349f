/*
 * Checks the applet's two background threads through painted snapshots. It polls for up to three
 * seconds until the yellow title shows, then after a further second requires the left-edge pixel
 * to still hold the brightened border colour. Finally it stops and destroys the applet on the
 * event thread and requires both threads, taken by reflection beforehand, to end within three
 * seconds each.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** The two threads of run(): the clock thread that redraws the background, and the animation thread. */
class ClockTest {
    @Test
    void theClockDrawsTheBackgroundAndBorderUntilStopAndDestroyEndBothThreads() throws Exception {
        ShippedPage page = new ShippedPage();
        joybutton applet = page.open();
        // Polling every 100 ms tolerates a slow first tick, while the assert below still fails
        // once the deadline passes.
        long end = System.currentTimeMillis() + 3000;
        while (!titleShown(page.paint()) && System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertTrue(titleShown(page.paint()), "time() never drew the title");
        Thread.sleep(1000);
        // BORDER's second "|"-separated field is read as a hex RGB value and brightened with
        // Color.brighter().
        Color border = new Color(Integer.parseInt(page.params.get("BORDER").split("\\|")[1], 16)).brighter();
        // The sample is at x 0, halfway down the applet, where the border is expected after
        // several ticks.
        assertEquals(border.getRGB(), page.paint().getRGB(0, page.height / 2), "a clock tick lost the border");

        // The threads are read before stop() and destroy(), so the joins act on the running thread
        // objects whatever the fields hold afterwards.
        Thread animation = (Thread) page.member("animationThread");
        Thread clock = (Thread) page.member("m_ThreadRec");
        page.onHost(applet::stop);
        page.onHost(applet::destroy);
        animation.join(3000);
        clock.join(3000);
        assertFalse(animation.isAlive());
        assertFalse(clock.isAlive(), "the clock thread outlived destroy()");
    }

    /** The title that time() draws in yellow at 65,45. */
    static boolean titleShown(BufferedImage shot) {
        // The scan covers x 65 to 299 and y 20 to 45, the band that text with baseline 45 rises
        // into. getRGB returns opaque alpha bits, so the mask is needed before comparing with
        // yellow.
        for (int x = 65; x < 300; x++)
            for (int y = 20; y < 46; y++)
                if ((shot.getRGB(x, y) & 0xFFFFFF) == 0xFFFF00)
                    return true;
        return false;
    }
}
