package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the abuse-report service (/api?ip=A) and the blacklist download, reached as the HTTP
 * proxy; answers from two files: the listed addresses and the blacklist.
 */
public class Web {
	public static HttpServer start(int port, Path listed, Path blacklist) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			byte[] body = uri.getPath().equals("/api")
					? ("<response><appears>" + (Files.readAllLines(listed).contains(uri.getQuery().substring(3)) ? "yes" : "no") + "</appears></response>").getBytes()
					: Files.readAllBytes(blacklist);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]));
	}
}
