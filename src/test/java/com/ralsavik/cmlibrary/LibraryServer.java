package com.ralsavik.cmlibrary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.rules.ExternalResource;

/**
 * A local server for the library's tests: /json, /xml and /image answer in their format, /missing
 * with 404, anything else with the request as text; it counts the hits on each path.
 */
public class LibraryServer extends ExternalResource {

	public final Map<String, Integer> hits = new ConcurrentHashMap<>();
	public volatile boolean failing;
	public volatile String lastRequest;
	private HttpServer server;

	@Override
	protected void before() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public int hits(String path) {
		return hits.getOrDefault(path, 0);
	}

	@Override
	protected void after() {
		stop();
	}

	public void stop() {
		server.stop(0);
	}

	public static byte[] image() throws IOException {
		return Files.readAllBytes(Paths.get("src/main/res/drawable/blue_logo.png"));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		hits.merge(path, 1, Integer::sum);
		lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
				+ exchange.getRequestHeaders().getFirst("Content-Type") + " "
				+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] body = lastRequest.getBytes(StandardCharsets.UTF_8);
		int status = failing ? 500 : 200;
		if (path.endsWith("/json")) {
			body = ("{\"echo\":" + org.json.JSONObject.quote(lastRequest) + "}").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/xml")) {
			body = ("<reply><echo>" + lastRequest.replace("&", "&amp;").replace("<", "&lt;") + "</echo></reply>").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/image")) {
			body = image();
		} else if (path.endsWith("/missing")) {
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
