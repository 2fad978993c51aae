package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's back end: the caller's country code from the table given at its start, and
 * each session's latest token. Run: java stubs/backend/BackEnd.java PORT ADDRESS=CODE...
 */
public class BackEnd {
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final HttpServer server;

    public BackEnd(int port, Map<String, String> countryCodes) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/countryCode", exchange -> reply(exchange, 2000, ",\"countryCode\":\""
                + countryCodes.getOrDefault(exchange.getRemoteAddress().getAddress().getHostAddress(), "") + "\""));
        server.createContext("/token", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            String session = form.getOrDefault("sessionId", ""), token = form.getOrDefault("token", "");
            if (session.isEmpty() || token.isEmpty()) {
                reply(exchange, 4000, "");
                return;
            }
            tokens.put(session, token + " " + form.get("provider"));
            System.out.println(session + ": " + tokens.get(session));
            reply(exchange, 2000, "");
        });
        server.start();
    }

    static void reply(HttpExchange exchange, int resultCode, String fields) throws IOException {
        byte[] body = ("{\"resultCode\":" + resultCode + fields + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> countryCodes = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            countryCodes.put(args[i].split("=")[0], args[i].split("=")[1]);
        }
        new BackEnd(Integer.parseInt(args[0]), countryCodes);
    }
}
