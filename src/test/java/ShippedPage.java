/*
 * Hosts the applet for the tests. It reads the width, height and named params from the first
 * applet-desc element of the shipped JNLP page, and serves as both the applet's stub and its
 * context. Every applet call runs on the AWT event thread through invokeAndWait. Helpers turn a
 * button index into centre coordinates taken from its "|"-separated parameter fields, paint into
 * an off-screen RGB image, and read each button's state by matching a pixel against its state
 * colours. Tests edit params before open(), because getParameter reads the live map.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The host's side of the tests: serves the parameters of the shipped start page to the applet,
 * in a displayable frame, and calls it on the event thread as the host does.
 */
class ShippedPage implements AppletStub, AppletContext {
    /**
     * The path is relative, so tests must run from the project root.
     */
    static final File PAGE = new File("src/main/jnlp/joybutton.jnlp");
    final Map<String, String> params = new HashMap<>();
    final joybutton applet = new joybutton();
    final int width, height;

    ShippedPage() throws Exception {
        Element desc = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(PAGE)
                .getElementsByTagName("applet-desc").item(0);
        NodeList list = desc.getElementsByTagName("param");
        for (int i = 0; i < list.getLength(); i++) {
            Element param = (Element) list.item(i);
            // When a name repeats, the last value wins.
            params.put(param.getAttribute("name"), param.getAttribute("value"));
        }
        width = Integer.parseInt(desc.getAttribute("width"));
        height = Integer.parseInt(desc.getAttribute("height"));
    }

    /** Joins the applet as the host does: stub, frame, init() and start(), then the first two paints. */
    joybutton open() throws Exception {
        Frame frame = new Frame();
        // A null layout keeps the bounds that open() sets on the applet.
        frame.setLayout(null);
        applet.setStub(this);
        applet.setBounds(0, 0, width, height);
        frame.add(applet);
        // addNotify makes the frame and applet displayable without showing a window, which AWT
        // needs for calls such as creating off-screen images.
        frame.addNotify();
        // init() and start() run in one event-thread task, in the host's order.
        onHost(() -> {
            applet.init();
            applet.start();
        });
        paint();
        paint();
        return applet;
    }

    void onHost(Runnable call) throws Exception {
        EventQueue.invokeAndWait(call);
    }

    /**
     * Each call paints into a new black image. invokeAndWait returns only after paint() finishes,
     * so the image is complete when it is returned.
     */
    BufferedImage paint() throws Exception {
        BufferedImage shot = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        onHost(() -> applet.paint(shot.getGraphics()));
        return shot;
    }

    /** Field f of button i's parameter. */
    String field(int i, int f) {
        // The "|" is escaped because split takes a regex, and split drops trailing empty fields.
        return params.get(Integer.toString(i)).split("\\|")[f];
    }

    /**
     * The centre is the left field plus half the width field, using integer division: left 10 and
     * width 25 give 22.
     */
    int x(int i) {
        return Integer.parseInt(field(i, 2)) + Integer.parseInt(field(i, 0)) / 2;
    }

    int y(int i) {
        return Integer.parseInt(field(i, 3)) + Integer.parseInt(field(i, 1)) / 2;
    }

    /**
     * The Event is passed as null, so only the coordinates reach the handler.
     */
    void press(int i) throws Exception {
        onHost(() -> applet.mouseDown(null, x(i), y(i)));
    }

    void release(int i) throws Exception {
        onHost(() -> applet.mouseUp(null, x(i), y(i)));
    }

    void move(int i) throws Exception {
        onHost(() -> applet.mouseMove(null, x(i), y(i)));
    }

    /** The state each button shows, told by the background colour of its state images. */
    int[] states() throws Exception {
        BufferedImage shot = paint();
        // The button count is the first field of GENERAL.
        int[] states = new int[Integer.parseInt(params.get("GENERAL").split("\\|")[0])];
        for (int i = 0; i < states.length; i++) {
            // The pixel sits 3 pixels inside the button's top-left corner, with alpha masked off.
            int pixel = shot.getRGB(Integer.parseInt(field(i, 2)) + 3, Integer.parseInt(field(i, 3)) + 3) & 0xFFFFFF;
            states[i] = -1;
            // State j's colour is at field 18, 47 or 76, read as hex. If two states share a
            // colour, the higher j wins, and -1 means no colour matched.
            for (int j = 0; j < 3; j++)
                if (pixel == Integer.parseInt(field(i, 14 + 29 * j + 4), 16))
                    states[i] = j;
        }
        return states;
    }

    /** A private member of the applet that nothing outside it reads. */
    Object member(String name) throws Exception {
        // getDeclaredField finds only fields declared on joybutton itself, not inherited ones.
        Field field = joybutton.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(applet);
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return url(PAGE); }
    public URL getCodeBase() { return url(PAGE.getAbsoluteFile().getParentFile()); }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }
    public AudioClip getAudioClip(URL url) { return null; }
    /**
     * Images are loaded through the default toolkit from the URL the applet asks for.
     */
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }

    /**
     * The checked URL exception is wrapped so that the interface methods, which cannot throw it,
     * can use this helper.
     */
    static URL url(File file) {
        try {
            return file.getAbsoluteFile().toURI().toURL();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
