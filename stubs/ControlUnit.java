// Stand-in for the Multimedia Control Unit MCUO-5000, the device that the panel commands; the
// device itself is not rebuilt. It listens on 127.0.0.1 (port 4001 unless one is given), prints
// every command that it receives on a line of its own and answers each with the same bytes.
// Run it as: java stubs/ControlUnit.java [port]
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ControlUnit {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4001;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("control unit stand-in listening on 127.0.0.1:" + port);
            while (true) {
                Socket link = server.accept();
                new Thread(() -> serve(link)).start();
            }
        }
    }

    static void serve(Socket link) {
        try (link) {
            InputStream in = link.getInputStream();
            byte[] command = new byte[1024];
            for (int length; (length = in.read(command)) > 0; ) {
                System.out.println(new String(command, 0, length));
                link.getOutputStream().write(command, 0, length);
            }
        } catch (IOException e) {
            System.out.println("link closed: " + e.getMessage());
        }
    }
}
