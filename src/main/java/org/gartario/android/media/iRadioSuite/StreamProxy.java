package org.gartario.android.media.iRadioSuite;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Local relay for platforms whose MediaPlayer can't open the streams itself. The player asks for
 * http://127.0.0.1:port/<stream url>; the proxy opens the stream url and hands the answer back.
 * Clients are served one at a time on the proxy's own thread.
 */
public class StreamProxy implements Runnable {
	private static final String LOG_TAG = StreamProxy.class.getName();

	private ServerSocket socket;
	private Socket client;
	private Thread thread;
	private volatile boolean isRunning = false;

	public void init() {
		try {
			// Port 0 lets the system pick a free port; getPort reports it.
			socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			Log.e(LOG_TAG, "Error initializing proxy", e);
		}
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void start() {
		isRunning = true;
		thread = new Thread(this, "StreamProxy");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		isRunning = false;
		try {
			socket.close();
			if (client != null) client.close();
		} catch (IOException e) {
			Log.e(LOG_TAG, "Error closing proxy", e);
		}
		if (thread != null) thread.interrupt();
	}

	public void run() {
		while (isRunning) {
			try {
				client = socket.accept();
				processRequest(client);
			} catch (IOException e) {
				if (isRunning) Log.e(LOG_TAG, "Error relaying stream", e);
			} finally {
				try {
					if (client != null) client.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}
	}

	private void processRequest(Socket client) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
		String requestLine = reader.readLine();
		if (requestLine == null) return;
		// "GET /http://host/path HTTP/1.1": the path less its leading '/' is the stream url.
		String[] parts = requestLine.split(" ");
		if (parts.length < 2 || parts[1].length() < 2) return;
		String streamUrl = parts[1].substring(1);
		Log.d(LOG_TAG, "relaying " + streamUrl);

		URLConnection uc = new URL(streamUrl).openConnection();
		// The client's headers go on to the stream server (Icy-MetaData among them).
		String line;
		while ((line = reader.readLine()) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0) uc.addRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}

		InputStream in;
		try {
			in = uc.getInputStream();
		} catch (IOException e) {
			// An error status still has its answer relayed.
			in = (uc instanceof HttpURLConnection) ? ((HttpURLConnection) uc).getErrorStream() : null;
			if (uc.getHeaderField(0) == null) throw e;
		}

		StringBuilder head = new StringBuilder();
		head.append(uc.getHeaderField(0)).append("\r\n");
		for (Map.Entry<String, List<String>> header : uc.getHeaderFields().entrySet()) {
			if (header.getKey() == null) continue;
			for (String value : header.getValue()) {
				head.append(header.getKey()).append(": ").append(value).append("\r\n");
			}
		}
		head.append("\r\n");

		// Until the stream ends or the client goes away, even before the head is written; either
		// way the stream is closed.
		try {
			OutputStream out = client.getOutputStream();
			out.write(head.toString().getBytes("ISO-8859-1"));
			if (in == null) return;
			byte[] buff = new byte[8192];
			int read;
			while (isRunning && (read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
				out.flush();
			}
		} finally {
			if (in != null) in.close();
		}
	}
}
