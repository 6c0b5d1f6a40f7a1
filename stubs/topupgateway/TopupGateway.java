/*
 * Stand-in for the top-up socket gateway that main/SocketChargg_007_kakm.send talks to. It listens
 * on 127.0.0.1 (a free port; shared() points the settings sqb.topup_host / sqb.topup_port at it),
 * reads one packet per connection - five digits giving the length of what follows, then
 * body~sign - checks the length and that sign is the MD5 of body~salt, and answers in GBK lines:
 * a result code ("0000" accepted, "1001" bad sign, "1002" bad length) and a message, then closes.
 */
package topupgateway;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopupGateway {
	/** The salt the gateway shares with the app (as the app's code carries it). */
	static final String SALT = "SIGN_SALT_PLACEHOLDER";

	private static TopupGateway shared;

	private final ServerSocket server;
	private final List<String> accepted = Collections.synchronizedList(new ArrayList<String>());

	public TopupGateway() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::serve, "topup-gateway");
		t.setDaemon(true);
		t.start();
	}

	/** One gateway per JVM, with the app's settings pointed at it. */
	public static synchronized TopupGateway shared() throws IOException {
		if (shared == null) {
			shared = new TopupGateway();
			System.setProperty("sqb.topup_host", "127.0.0.1");
			System.setProperty("sqb.topup_port", String.valueOf(shared.port()));
		}
		return shared;
	}

	public int port() {
		return server.getLocalPort();
	}

	/** The bodies of the packets accepted so far. */
	public List<String> accepted() {
		return new ArrayList<String>(accepted);
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				s.setSoTimeout(3000);
				String[] answer = answer(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				Writer w = new OutputStreamWriter(s.getOutputStream(), Charset.forName("GBK"));
				w.write(answer[0] + "\r\n" + answer[1] + "\r\n");
				w.flush();
			} catch (IOException e) {
				// one connection failed; keep serving
			}
		}
	}

	private String[] answer(Reader in) {
		String head = read(in, 5);
		if (head == null || !head.matches("\\d{5}")) {
			return new String[] { "1002", "报文长度错误" };
		}
		String packet = read(in, Integer.parseInt(head));
		if (packet == null || more(in)) {
			return new String[] { "1002", "报文长度错误" };
		}
		int cut = packet.lastIndexOf('~');
		if (cut < 0 || !md5(packet.substring(0, cut) + "~" + SALT).equals(packet.substring(cut + 1))) {
			return new String[] { "1001", "签名错误" };
		}
		accepted.add(packet.substring(0, cut));
		return new String[] { "0000", "受理成功" };
	}

	/** Exactly n characters, or null when the packet ends (or stalls) first. */
	private static String read(Reader in, int n) {
		char[] buf = new char[n];
		int got = 0;
		try {
			while (got < n) {
				int r = in.read(buf, got, n - got);
				if (r < 0) {
					return null;
				}
				got += r;
			}
		} catch (IOException e) {
			return null;
		}
		return new String(buf);
	}

	/** Whether more than the stated length was sent. */
	private static boolean more(Reader in) {
		try {
			return in.ready();
		} catch (IOException e) {
			return false;
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
