import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The link to the unit, played here by a loopback socket on port 4001 that echoes each command. */
class LinkTest {
    @Test
    void pressedKeysReachTheUnitInOrderAndItsEchoSetsMenuNum() throws Exception {
        // The server is bound before the page opens, so it is already listening when the applet is
        // started.
        try (ServerSocket unit = new ServerSocket(4001, 50, InetAddress.getByName("127.0.0.1"))) {
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            Thread echo = new Thread(() -> {
                try (Socket link = unit.accept()) {
                    byte[] command = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop. An IOException is
                    // swallowed, so either way the thread simply finishes.
                    for (int length; (length = link.getInputStream().read(command)) > 0; ) {
                        // Each read becomes one queue entry, so a command split across reads, or
                        // two commands in one read, would not match the asserts.
                        received.add(new String(command, 0, length));
                        link.getOutputStream().write(command, 0, length);
                    }
                } catch (IOException e) {
                }
            });
            echo.start();
            ShippedPage page = new ShippedPage();
            joybutton applet = page.open();
            page.press(3);
            // poll returns null after five seconds without data, which fails the comparison.
            assertEquals(page.field(3, 101), received.poll(5, TimeUnit.SECONDS));
            assertEquals(3, page.member("menuNum"));
            page.press(7);
            assertEquals(page.field(7, 101), received.poll(5, TimeUnit.SECONDS));
            assertEquals(7, page.member("menuNum"));
            assertEquals(2, page.states()[7]);

            page.onHost(applet::destroy);
            // The echo thread ends only when its socket reaches end of stream or fails, so its
            // ending shows that destroy() closed the link.
            echo.join(3000);
            assertFalse(echo.isAlive(), "destroy() left the link open");
        }
    }

    @Test
    void withNothingListeningTheLinkStaysClosedAndPressesFollowTheRules() throws Exception {
        ShippedPage page = new ShippedPage();
        page.open();
        assertEquals(0, page.member("m_iConnect"));
        page.press(3);
        page.press(4);
        int[] states = page.states();
        // Pressing 3 and then 4 leaves 3 cleared and 4 pressed, so the group rule applies without
        // a connection.
        assertEquals(0, states[3]);
        assertEquals(2, states[4]);
    }
}
