// A stand-in of the app's server (not the real service): its HTTP endpoints (uploads, downloads,
// images by path, sticker catalog and packs, photo pastes, news, card images and web pages),
// serving what was uploaded or stored. Hosts do not matter: the path picks the endpoint.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

final class Web implements HttpHandler {
	private final StandInServer server;
	private final State state;
	/** The accounts whose web key a card page verified. */
	private final Set<String> webKeys = new HashSet<String>();

	Web(StandInServer server) {
		this.server = server;
		this.state = server.state;
	}

	void register(HttpServer http) {
		http.createContext("/", this);
		synchronized (state) {
			if (state.stickers.isEmpty()) {
				// one sticker pack, so the catalog offers something to download; its number has
				// three digits, as sticker codes are the set's number and two of the picture's
				// (EmotionPreDownloadActivity.showEmotionPreview)
				Map<String, byte[]> pack = new LinkedHashMap<String, byte[]>();
				pack.put("icon.png", png(Color.YELLOW));
				pack.put("btn_normal.png", png(Color.LIGHT_GRAY));
				pack.put("btn_down.png", png(Color.GRAY));
				pack.put("preview.png", png(Color.ORANGE));
				pack.put("preview_all.png", png(Color.ORANGE));
				Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
				for (int i = 0; i < colors.length; i++) {
					pack.put("0" + (i + 1) + ".png", png(colors[i]));
				}
				state.stickers.put("201", pack);
			}
			if (state.games.isEmpty()) {
				// one game, downloaded from here, so the games list offers something
				state.games.add(new String[] {"1", "Puzzle", "example.games.puzzle", "example.games.puzzle.Start", "2"});
				state.files.put("game/1", png(Color.CYAN));
				state.files.put("game/1.apk", new byte[] {'P', 'K', 3, 4});
			}
		}
	}

	static byte[] png(Color color) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		byte[] body = read(exchange.getRequestBody());
		Map<String, byte[]> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"), body);
		if (parts.isEmpty() && body.length > 0) {
			for (Map.Entry<String, String> e : form(new String(body, StandardCharsets.UTF_8)).entrySet()) {
				parts.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
			}
		}
		for (Map.Entry<String, String> e : query.entrySet()) {
			parts.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
		}
		String outcome;
		synchronized (state) {
			outcome = cardPageOutcome(path, parts);
		}
		if (outcome != null) {
			// a card page that ends at once goes on to itself with its outcome (RV) in the address
			exchange.getResponseHeaders().set("Location", path + "?" + exchange.getRequestURI().getRawQuery() + "&RV=" + outcome);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		}
		byte[] answer;
		synchronized (state) {
			answer = answer(path, parts);
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		}
		exchange.close();
	}

	private static String text(Map<String, byte[]> parts, String name) {
		byte[] value = parts.get(name);
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private byte[] answer(String path, Map<String, byte[]> parts) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.endsWith("/webProtocolVer.txt")) {
			return utf8("21");
		}
		if (path.endsWith("/sticker_tw.txt")) {
			StringBuilder json = new StringBuilder("[");
			for (Map.Entry<String, Map<String, byte[]>> e : state.stickers.entrySet()) {
				int count = 0;
				while (e.getValue().containsKey(String.format("%02d.png", count + 1))) {
					count++;
				}
				json.append(json.length() > 1 ? "," : "").append("{\"sn\":").append(e.getKey()).append(",\"name\":\"Pack ")
						.append(e.getKey()).append("\",\"count\":").append(count)
						.append(",\"enable\":true,\"endTime\":\"null\",\"startTime\":\"null\"}");
			}
			return utf8(json.append("]").toString());
		}
		if (path.contains("/img/stickers/Android/")) {
			String[] segments = path.substring(path.indexOf("/Android/") + 9).split("/");
			Map<String, byte[]> pack = state.stickers.get(segments[0]);
			return pack == null || segments.length < 2 ? null : pack.get(segments[1]);
		}
		if (path.contains("/pic/")) {
			return state.files.get("pic/" + name);
		}
		if (path.endsWith("/uploaded-auth.php") || path.endsWith("/Handler3.ashx")) {
			byte[] file = parts.get("uploadedfile");
			String type = text(parts, "molotype");
			String id = text(parts, "moloid");
			String saveName = text(parts, "savename");
			if (file == null) {
				file = parts.get("file");
			}
			if (file == null) {
				return utf8("0");
			}
			state.files.put(type + "/" + id + "/" + saveName, file);
			// a head photo is served under /pic/<molokey>, a group icon under /pic/<gid>, a card
			// image by mocard.php
			state.files.put("pic/" + ("system".equals(type) ? text(parts, "molokey") : saveName), file);
			if (type.toLowerCase().contains("card")) {
				state.files.put("card/" + text(parts, "molokey"), file);
			}
			return utf8(String.valueOf(file.length));
		}
		if (path.endsWith("/download-auth.php")) {
			return state.files.get(text(parts, "molotype") + "/" + text(parts, "moloid") + "/" + text(parts, "filename"));
		}
		if (path.endsWith("/homemadeEmotion.php")) {
			String key = "paste/" + text(parts, "molokey") + "/" + text(parts, "timestamp");
			if ("add".equals(text(parts, "action"))) {
				state.files.put(key, Base64.getMimeDecoder().decode(text(parts, "image")));
				return utf8("{\"resultCode\":1}");
			}
			byte[] icon = state.files.get(key);
			return utf8(icon == null ? "{\"resultCode\":0}"
					: "{\"resultCode\":1,\"icon\":\"" + Base64.getEncoder().encodeToString(icon) + "\"}");
		}
		if (path.endsWith("/mocard.php")) {
			return state.files.get("card/" + text(parts, "mk"));
		}
		if (path.endsWith("/QueryCountForMobile")) {
			return utf8(String.valueOf(state.news.size()));
		}
		if (path.endsWith("/QueryForMobile")) {
			// newest first: startID 0 the first page, operType 1 those newer than startID (pull
			// down), operType 0 those older (pull up); at most count of them
			long start = parseLong(text(parts, "startID"));
			boolean newer = "1".equals(text(parts, "operType"));
			long count = parseLong(text(parts, "count"));
			StringBuilder json = new StringBuilder("[");
			for (int i = state.news.size() - 1, n = 0; i >= 0 && (count <= 0 || n < count); i--) {
				String[] item = state.news.get(i);
				long id = Long.parseLong(item[0]);
				if (start != 0 && (newer ? id <= start : id >= start)) {
					continue;
				}
				n++;
				json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(item[0]).append("\",\"title\":\"")
						.append(item[1]).append("\",\"content\":\"").append(item[2]).append("\",\"publishDate\":\"")
						.append(item[3]).append("\"}");
			}
			return utf8(json.append("]").toString());
		}
		if (name.startsWith("Game_Data_") && name.endsWith(".txt")) {
			StringBuilder json = new StringBuilder("[");
			for (String[] g : state.games) {
				json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(g[0]).append(",\"name\":\"").append(g[1])
						.append("\",\"package\":\"").append(g[2]).append("\",\"activity\":\"").append(g[3])
						.append("\",\"install\":").append(g[4]).append(",\"url\":\"https://files.example/games/").append(g[0])
						.append(".apk\"}");
			}
			return utf8(json.append("]").toString());
		}
		if (path.contains("/img/game/")) {
			return state.files.get("game/" + name.replace(".png", ""));
		}
		if (path.contains("/games/")) {
			return state.files.get("game/" + name);
		}
		if (name.equals("official") || name.equals("cardedit") || name.equals("newsmanage") || name.equals("newsedit")
				|| name.equals("store")) {
			return utf8(storePage(name, parts));
		}
		if (name.equals("news") || name.equals("category") || name.equals("guestbook") || name.equals("verify")) {
			return utf8(cardPage(name, parts));
		}
		if (path.endsWith("/errorresponse.aspx")) {
			// the question form sends its type and title too
			state.feedback.add(text(parts, "Responser") + " " + text(parts, "Type") + " " + text(parts, "Title") + ": " + text(parts, "Content"));
			return utf8("OK");
		}
		if (path.endsWith("/treasureClear.aspx")) {
			return new byte[0];
		}
		if (path.endsWith("/treasureMobile.aspx")) {
			// the guid/otp pair of a 13 reply opens the page until the box changes (Auth: its owner's
			// name); then it expires and the app is told to ask anew (16,1)
			String guid = text(parts, "guid");
			State.Account a = state.byKey(guid.indexOf('-') > 0 ? guid.substring(0, guid.indexOf('-')) : guid);
			if (a == null || a.otp.isEmpty() || !a.otp.equals(text(parts, "otp"))) {
				return utf8("<html><body><p>expired</p></body></html>");
			}
			return utf8("<html><body><p>treasure box of " + a.name + ": " + a.points + " points</p></body></html>");
		}
		if (path.endsWith("/TermsOfService")) {
			return utf8("<html><body><p>Terms of service (" + text(parts, "Country") + ")</p></body></html>");
		}
		return null;
	}

	/**
	 * The card pages of MembershipUrlHelper. verify takes the web key (the login's auth token) as
	 * code: RV 1 and the account may see the pages, else RV 0. Unverified, news and category end
	 * with RV 0 and the guestbook with RV 1 (both: ask a web key). category with apply=storeKey
	 * applies for that store's card (state 3) and ends with RV 1. Null: the page is shown.
	 */
	private String cardPageOutcome(String path, Map<String, byte[]> parts) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (!parts.containsKey("RV") && (name.equals("cardedit") || name.equals("newsedit"))) {
			return storePageOutcome(name, parts);
		}
		if (parts.containsKey("RV") || !(name.equals("news") || name.equals("category") || name.equals("guestbook")
				|| name.equals("verify"))) {
			return null;
		}
		State.Account a = state.byKey(text(parts, name.equals("guestbook") ? "user" : "molokey"));
		if (name.equals("verify")) {
			boolean known = a != null && text(parts, "code").equals(String.valueOf(a.authToken));
			if (known) {
				webKeys.add(a.key);
			}
			return known ? "1" : "0";
		}
		if (a == null || !webKeys.contains(a.key)) {
			return name.equals("guestbook") ? "1" : "0";
		}
		State.Account store = state.byKey(text(parts, "apply"));
		if (name.equals("category") && store != null && store != a) {
			server.cards.setState(state.holding(a.key, store.key, true), (byte) 3);
			return "1";
		}
		return null;
	}

	/**
	 * The pages of a store's own card (help, card edit, news management, add news), shown without a
	 * web key. cardedit with intro saves intro, phone, url and addr into the store's card, newsedit
	 * with title adds a news item of the store: both end with RV 1. Null: the page is shown.
	 */
	private String storePageOutcome(String name, Map<String, byte[]> parts) {
		State.Account a = state.byKey(text(parts, "molokey"));
		if (a != null && name.equals("cardedit") && parts.containsKey("intro")) {
			a.card.intro = text(parts, "intro");
			a.card.phone = text(parts, "phone");
			a.card.url = text(parts, "url");
			a.card.addr = text(parts, "addr");
			return "1";
		}
		if (a != null && name.equals("newsedit") && parts.containsKey("title")) {
			a.card.news.add(text(parts, "title"));
			return "1";
		}
		return null;
	}

	/**
	 * A store page: the card edit form with the card's fields, the list of the store's news, or the
	 * store's name, intro, phone and address (store, the page of its card).
	 */
	private String storePage(String name, Map<String, byte[]> parts) {
		StringBuilder html = new StringBuilder("<html><body><h1>").append(name).append("</h1>");
		State.Account a = state.byKey(text(parts, "molokey"));
		if (a != null && name.equals("cardedit")) {
			html.append("<form action=\"cardedit\"><input type=\"hidden\" name=\"molokey\" value=\"").append(a.key)
					.append("\"><input name=\"intro\" value=\"").append(a.card.intro).append("\"></form>");
		} else if (a != null && name.equals("newsmanage")) {
			for (String title : a.card.news) {
				html.append("<p>").append(title).append("</p>");
			}
		} else if (a != null && name.equals("newsedit")) {
			html.append("<form action=\"newsedit\"><input name=\"title\"></form>");
		} else if (a != null && name.equals("store")) {
			html.append("<p>").append(a.name).append("</p><p>").append(a.card.intro).append("</p><p>").append(a.card.phone)
					.append("</p><p>").append(a.card.addr).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	/** A shown card page: news lists the stores of my cards, category the other stores as links. */
	private String cardPage(String name, Map<String, byte[]> parts) {
		StringBuilder html = new StringBuilder("<html><body><h1>").append(name).append("</h1>");
		State.Account a = state.byKey(text(parts, "guestbook".equals(name) ? "shop" : "molokey"));
		if (a != null && name.equals("news")) {
			for (State.Holding h : state.holdings) {
				if (h.holder.equals(a.key) && h.state == 1) {
					html.append("<p>").append(state.byKey(h.store).name).append("</p>");
				}
			}
		} else if (a != null && name.equals("category")) {
			for (State.Account store : state.accounts.values()) {
				if (store != a && state.holding(a.key, store.key, false) == null) {
					html.append("<p><a href=\"category?molokey=").append(a.key).append("&amp;type=").append(text(parts, "type"))
							.append("&amp;apply=").append(store.key).append("\">").append(store.name).append("</a></p>");
				}
			}
		} else if (a != null && name.equals("guestbook")) {
			html.append("<p>").append(a.name).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	private static long parseLong(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (IllegalArgumentException | IOException e) {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return map;
	}

	/** The parts of a multipart body by name (file parts by their field name too). */
	private static Map<String, byte[]> parts(String contentType, byte[] body) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		if (contentType == null || !contentType.contains("boundary=")) {
			return parts;
		}
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		byte[] delimiter = utf8("--" + boundary);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headerEnd = indexOf(body, utf8("\r\n\r\n"), start);
			if (headerEnd > 0 && headerEnd < next) {
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				int nameAt = headers.indexOf("name=\"");
				if (nameAt >= 0) {
					String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
					byte[] value = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
					System.arraycopy(body, headerEnd + 4, value, 0, value.length);
					parts.put(name, value);
				}
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
