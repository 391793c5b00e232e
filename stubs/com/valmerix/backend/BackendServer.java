package com.valmerix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Replacement for the app's backend, on the JDK's HTTP server at 127.0.0.1. It answers each GET
 * with what the data it was given holds under the path (courses, get_started, profile,
 * doubts/saved, plan, tests/COURSE_ID, pages/ID), filters exams by the query q, and answers
 * payments/TRANSACTION_ID always unpaid, as no payment can be made here.
 * Run: java -cp CLASSPATH com.valmerix.backend.BackendServer DATA.json [PORT]
 */
public final class BackendServer {
    private final JsonObject data;
    private final HttpServer server;

    public BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        JsonElement answer = data.get(path);
        if (path.startsWith("payments/")) {
            JsonObject payment = new JsonObject();
            payment.addProperty("transactionId", path.substring("payments/".length()));
            payment.addProperty("status", "unpaid");
            answer = payment;
        } else if (path.equals("exams") && answer != null && query != null && query.startsWith("q=")) {
            String q = URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8).toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement exam : answer.getAsJsonArray()) {
                if (exam.getAsString().toLowerCase().contains(q)) found.add(exam);
            }
            answer = found;
        }
        byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(args[0]))).getAsJsonObject();
        new BackendServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
    }
}
