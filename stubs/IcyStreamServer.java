// Stand-in for the radio stations' stream servers (ICY audio streams over HTTP), which can't be
// reached from here. It serves an endless stream on 127.0.0.1, to direct and to proxy requests
// alike, with ICY metadata naming the titles it was given.
// Run on its own: java stubs/IcyStreamServer.java PORT "Artist - Title" ...
package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IcyStreamServer implements Runnable, Closeable {
    /** Audio bytes between two metadata blocks. */
    public static final int META_INT = 8192;

    private final ServerSocket server = new ServerSocket();
    private final Set<Socket> listeners = ConcurrentHashMap.newKeySet();
    private final String[] titles;
    private final Thread thread = new Thread(this, "IcyStreamServer");
    private int next = 0;

    /** Listens on 127.0.0.1:port at once; each new listener hears the next title in turn. */
    public IcyStreamServer(int port, String... titles) throws IOException {
        this.titles = titles;
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                listeners.add(socket);
                Thread thread = new Thread(() -> serve(socket), "IcyStreamServer listener");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            // The request line may be "GET /path" or, through a proxy, "GET http://host/path".
            String line = in.readLine();
            boolean wantsMeta = false;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                wantsMeta |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            boolean meta = wantsMeta && titles.length > 0;
            byte[] block = meta ? metaBlock(nextTitle()) : new byte[0];
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Stand-in stream\r\n"
                    + (meta ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] audio = new byte[META_INT];
            Arrays.fill(audio, (byte) 0x55);
            while (true) {
                out.write(audio);
                out.write(block);
                out.flush();
            }
        } catch (IOException e) {
            // the listener went away
        } finally {
            listeners.remove(socket);
        }
    }

    private synchronized String nextTitle() {
        return titles[next++ % titles.length];
    }

    /** A length byte in 16-byte units, then StreamTitle='...'; padded with zeros. */
    static byte[] metaBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int units = (text.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    /** How many listeners are connected now. */
    public int listening() {
        return listeners.size();
    }

    /** Stops listening and ends every stream. */
    public void close() throws IOException {
        server.close();
        for (Socket s : listeners) s.close();
        try {
            // The port is free once the listening thread has left accept.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        new IcyStreamServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Streaming on 127.0.0.1:" + args[0]);
        Thread.sleep(Long.MAX_VALUE);
    }
}
