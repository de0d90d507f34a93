// Part of the replacement server for the app's web API (a stand-in; see README).
package com.garvora.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** One API request: parameters from the query string and the urlencoded or multipart body, like PHP $_REQUEST. */
public class Request {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	public String act, op;
	private final ApiServer server;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, String> fileNames = new HashMap<String, String>();

	Request(ApiServer server, String query, String contentType, byte[] body) throws UnsupportedEncodingException {
		this.server = server;
		parseUrlencoded(query);
		String type = contentType == null ? "" : contentType.toLowerCase();
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(contentType, body);
		} else if (body.length > 0) {
			parseUrlencoded(new String(body, UTF8));
		}
		act = params.get("act");
		op = params.get("op");
	}

	public String get(String name) {
		return params.get(name);
	}

	public String get(String name, String def) {
		String v = params.get(name);
		return v == null ? def : v;
	}

	public int getInt(String name, int def) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	public Map<String, String> params() {
		return params;
	}

	/** The bytes of a multipart file part, or null. */
	public byte[] file(String name) {
		return files.get(name);
	}

	public String fileName(String name) {
		return fileNames.get(name);
	}

	/** The member whose session key is the key (or sid) parameter. */
	public JSONObject member() throws ApiException {
		JSONObject m = memberOrNull();
		if (m == null) throw new ApiException(400, "请登录");
		return m;
	}

	public JSONObject memberOrNull() {
		String key = get("key");
		return server.members.byKey(key != null ? key : get("sid"));
	}

	/**
	 * Each decoded name is kept exactly as sent, so names like a[] or a.b stay single plain keys.
	 * PHP's $_REQUEST, which the class comment likens this to, instead gathers a[] names into
	 * arrays and turns dots or spaces in names into underscores.
	 */
	private void parseUrlencoded(String s) throws UnsupportedEncodingException {
		if (s == null) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private void parseMultipart(String contentType, byte[] body) {
		String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] delim = ("--" + boundary).getBytes(LATIN1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
			start += 2; // CRLF after the boundary
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(LATIN1), start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
			if (next < 0) break;
			String head = new String(body, start, headEnd - start, UTF8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)); // minus the CRLF before the boundary
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (name != null) {
				if (fileName != null) {
					files.put(name, data);
					fileNames.put(name, fileName);
				} else {
					params.put(name, new String(data, UTF8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String attr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
