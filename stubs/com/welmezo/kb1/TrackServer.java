package com.welmezo.kb1;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the tracks' web server, which cannot be reached here. It serves the files of a
 * folder on loopback by the request's path, so /bhaj/Radha_naam/NAME.mp3 is
 * folder/bhaj/Radha_naam/NAME.mp3, and answers 404 for a file it lacks. The app reaches it
 * through the JVM's proxy setting, http.proxyHost and http.proxyPort.
 */
public class TrackServer {
	public static HttpServer start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else
				exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		// SaveToSDTask opens a second request before it reads the first, so each gets a thread
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}
}
