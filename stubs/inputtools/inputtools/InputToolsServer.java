package inputtools;

import com.ibm.icu.text.Transliterator;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the online input-tools service, which can't be reached here. It answers
 * GET /request?text=W&itc=LANG-t-i0-und&num=N with ["SUCCESS",[["W",[candidates],[],{}]]], the
 * candidates being W transliterated by ICU4J from Latin into LANG's script: at most N of them, none
 * where ICU has no such transform.
 */
public class InputToolsServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/request", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String text = query.get("text");
			String lang = query.get("itc").split("-")[0];
			StringBuilder candidates = new StringBuilder();
			// At most one candidate, whatever num above zero asks; the real service can return
			// several, up to num.
			if (Integer.parseInt(query.get("num")) > 0) {
				String script = ULocale.addLikelySubtags(new ULocale(lang)).getScript();
				try {
					candidates.append(quote(
							Transliterator.getInstance("Latin-" + script).transliterate(text)));
				} catch (IllegalArgumentException noSuchTransform) {
				}
			}
			byte[] body = ("[\"SUCCESS\",[[" + quote(text) + ",[" + candidates + "],[],{}]]]")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		return server;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

}
