// Stand-in for the game's score server, which is not part of this project.
// Listens on this machine's port 80, prints each request that it gets, and answers
// 200 to a request of three space-separated parts ("cap tag payload"), 400 to anything else.
// Start it with: java stubs/ScoreServer.java
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream body = exchange.getRequestBody()) {
				body.transferTo(bytes);
			}
			String request = bytes.toString("UTF-8");
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + request);
			exchange.sendResponseHeaders(request.matches("\\S+ \\S+ \\S+") ? 200 : 400, -1);
			exchange.close();
		});
		server.start();
		System.out.println("score server on localhost:80");
	}
}
