// Stands in for the app's recipe server (which cannot be had): serves the recipe
// chapters, recipes and image zips built from the data files in stubs/server/data.
package recipeserver;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RecipeServer {
	static final Path DATA = Path.of("stubs/server/data");
	static final Path KEYSTORE = Path.of("stubs/server/keystore.p12");
	static final char[] PASSWORD = "recipes".toCharArray();
	static final Pattern PAIR = Pattern.compile("\"(\\w+)\":\"([^\"]*)\"");
	static final Pattern ZIP = Pattern.compile("/admin/urdu_recipes/imgs/([^/]+)\\.zip");

	// One object per line in recipes.json; lines with "cid" are recipes, lines with "name" are chapters.
	static final List<Map<String, String>> chapters = new ArrayList<>();
	static final List<Map<String, String>> recipes = new ArrayList<>();

	public static HttpsServer start() throws Exception {
		chapters.clear();
		recipes.clear();
		for (String line : Files.readAllLines(DATA.resolve("recipes.json"), UTF_8)) {
			Map<String, String> item = new LinkedHashMap<>();
			Matcher m = PAIR.matcher(line);
			while (m.find())
				item.put(m.group(1), m.group(2));
			if (item.containsKey("cid"))
				recipes.add(item);
			else if (item.containsKey("name"))
				chapters.add(item);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(KEYSTORE)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", RecipeServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Recipe server listening on https://www.recipes-host.example/ (127.0.0.1:443)");
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Matcher zip = ZIP.matcher(path);
			if (path.equals("/admin/urdu_recipes/recipes.php")) {
				Map<String, String> form = new HashMap<>();
				if (ex.getRequestMethod().equals("POST")) {
					for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
						int eq = pair.indexOf('=');
						if (eq > 0)
							form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
					}
				}
				String reply = "!Error!";
				if ("Categories".equals(form.get("Data")))
					reply = json("Categories", chapters);
				else if ("Recipes".equals(form.get("Data")) && form.containsKey("Cid"))
					reply = json("Recipes", recipesOf(form.get("Cid")));
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(UTF_8));
			} else if (ex.getRequestMethod().equals("GET") && zip.matches()
					&& chapters.stream().anyMatch(c -> c.get("id").equals(zip.group(1)))) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ZipOutputStream out = new ZipOutputStream(bytes)) {
					for (Map<String, String> recipe : recipesOf(zip.group(1))) {
						out.putNextEntry(new ZipEntry(recipe.get("id") + ".jpg"));
						out.write(Files.readAllBytes(DATA.resolve("img/" + recipe.get("id") + ".jpg")));
						out.closeEntry();
					}
				}
				send(ex, 200, "application/zip", bytes.toByteArray());
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	static List<Map<String, String>> recipesOf(String cid) {
		return recipes.stream().filter(r -> r.get("cid").equals(cid)).toList();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	static String json(String key, List<Map<String, String>> items) {
		List<String> objects = new ArrayList<>();
		for (Map<String, String> item : items) {
			List<String> pairs = new ArrayList<>();
			item.forEach((k, v) -> pairs.add("\"" + escape(k) + "\":\"" + escape(v) + "\""));
			objects.add("{" + String.join(",", pairs) + "}");
		}
		return "{\"" + key + "\":[" + String.join(",", objects) + "]}";
	}

	static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '\\' || c == '"')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
