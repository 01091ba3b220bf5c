// Stand-in for the game's user-info server, which is not rebuilt here: a small HTTP server on this
// machine. It answers {"id":...} for each access token that it was given, and an error for any other.
package com.dravidor.dzz.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoServer {

	private final Map<String, String> users = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public UserInfoServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String id = null;
				String query = exchange.getRequestURI().getQuery();
				for (String pair : (query == null ? "" : query).split("&")) {
					if (pair.startsWith("access_token=")) {
						id = users.get(pair.substring("access_token=".length()));
					}
				}
				byte[] body = (id == null ? "{\"error\":\"unknown access_token\"}"
						: "{\"id\":\"" + id + "\"}").getBytes("UTF-8");
				exchange.sendResponseHeaders(id == null ? 401 : 200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public void addUser(String accessToken, String id) {
		users.put(accessToken, id);
	}

	public void stop() {
		server.stop(0);
	}
}
