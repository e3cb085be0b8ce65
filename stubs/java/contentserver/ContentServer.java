// 本地替身：代替 Config.url 指向的内容服务器，在回环地址上提供自己数据文件 content.json 中的内容。
// A local stand-in for the content server at Config.url, serving its own data file on loopback.
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * GET ?type=T&id=N answers {"data":[...]}, at most 5 items. Types 1/3 (sentences/articles) give ids
 * above N ascending (N = 0: the newest page), types 2/4 the ids below N descending.
 */
@SuppressWarnings("unchecked")
public class ContentServer {

	private static final String PATH = "/eapp/perday.php";
	private final HttpServer server;
	private final TreeMap<Integer, Object> sentences = new TreeMap<>(), articles = new TreeMap<>();
	private volatile String lastQuery;

	private ContentServer(int port, String text) throws IOException {
		Map<String, Object> root = (Map<String, Object>) new Json(text).value();
		for (Object o : (List<Object>) root.get("sentences")) {
			Map<String, Object> m = (Map<String, Object>) o;
			int id = (Integer) m.get("id");
			m.put("pic", Base64.getEncoder().encodeToString(png(id)));
			sentences.put(id, m);
		}
		for (Object o : (List<Object>) root.get("articles"))
			articles.put((Integer) ((Map<String, Object>) o).get("id"), o);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, ex -> {
			String q = ex.getRequestURI().getRawQuery();
			lastQuery = q;
			byte[] body = answer(q).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
	}

	/** Starts on port (0 = any free one) with the file from -Dcontentserver.data or the default path. */
	public static ContentServer start(int port) {
		try {
			return new ContentServer(port, Files.readString(Path.of(System.getProperty("contentserver.data",
					"stubs/java/contentserver/content.json"))));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		InetSocketAddress a = server.getAddress();
		return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** Raw query of the last request, e.g. "type=1&id=0". */
	public String lastQuery() {
		return lastQuery;
	}

	private String answer(String q) {
		Map<String, String> p = new HashMap<>();
		for (String kv : (q == null ? "" : q).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(kv.substring(0, i), kv.substring(i + 1));
		}
		List<Object> out = new ArrayList<>();
		try {
			int type = Integer.parseInt(p.get("type")), id = Integer.parseInt(p.get("id"));
			TreeMap<Integer, Object> all = type < 3 ? sentences : articles;
			if (type == 1 || type == 3) {
				if (id == 0) {
					out.addAll(page(all.descendingMap()));
					Collections.reverse(out);
				} else
					out.addAll(page(all.tailMap(id, false)));
			} else if (type == 2 || type == 4)
				out.addAll(page(all.headMap(id, false).descendingMap()));
		} catch (NumberFormatException e) {
			// 参数错误时返回空列表
		}
		StringBuilder b = new StringBuilder();
		write(Map.of("data", out), b);
		return b.toString();
	}

	private static List<Object> page(Map<Integer, Object> m) {
		return m.values().stream().limit(5).toList();
	}

	private static void write(Object o, StringBuilder b) {
		if (o instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(sep);
				write(e.getKey(), b);
				b.append(':');
				write(e.getValue(), b);
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof List<?> l) {
			b.append('[');
			for (int i = 0; i < l.size(); i++) {
				if (i > 0)
					b.append(',');
				write(l.get(i), b);
			}
			b.append(']');
		} else if (o instanceof String s) {
			b.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < ' ')
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		} else
			b.append(o);
	}

	/** A 64x40 PNG of one colour picked from id. */
	private static byte[] png(int id) throws IOException {
		int w = 64, h = 40;
		byte[] raw = new byte[h * (1 + w * 3)];
		byte[] rgb = { (byte) (id * 53), (byte) (id * 101 + 60), (byte) (id * 197 + 120) };
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + w * 3);
			raw[i] = x == 0 ? 0 : rgb[(x - 1) % 3];
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] z = new byte[raw.length + 64];
		int n = d.deflate(z);
		d.end();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(o, "IDAT", Arrays.copyOf(z, n));
		chunk(o, "IEND", new byte[0]);
		return bytes.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}

	/** 只够读 content.json 的 JSON 读取器：对象、数组、字符串、整数。 */
	private static class Json {
		private final String s;
		private int p;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			char c = ws();
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				p++;
				while (ws() != '}') {
					String k = (String) value();
					ws();
					p++;
					m.put(k, value());
					if (ws() == ',')
						p++;
				}
				p++;
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				p++;
				while (ws() != ']') {
					l.add(value());
					if (ws() == ',')
						p++;
				}
				p++;
				return l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				while ((c = s.charAt(++p)) != '"') {
					if (c == '\\') {
						c = s.charAt(++p);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(p + 1, p + 5), 16);
							p += 4;
						} else if ("nrt".indexOf(c) >= 0)
							c = "\n\r\t".charAt("nrt".indexOf(c));
					}
					b.append(c);
				}
				p++;
				return b.toString();
			}
			int start = p;
			while (",}] \t\r\n".indexOf(s.charAt(p)) < 0)
				p++;
			return Integer.valueOf(s.substring(start, p));
		}

		private char ws() {
			while (Character.isWhitespace(s.charAt(p)))
				p++;
			return s.charAt(p);
		}
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}
}
