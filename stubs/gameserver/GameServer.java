/*
 * Stand-in for the game's HTTPS server, on 127.0.0.1:443 with the key in stubs/server.p12
 * (stubs/hosts points api.gamecenter.example here). Role info posted to
 * /game/submit/userinfo/{uid} is kept under its uid; /game/auth/info answers the auth info of the
 * posted uid.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class GameServer {
    private static final String SUBMIT = "/game/submit/userinfo/";
    public static final Map<String, Map<String, String>> submitted = new ConcurrentHashMap<>();
    public static HttpsServer server;

    public static void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(SUBMIT, exchange -> {
            submitted.put(exchange.getRequestURI().getPath().substring(SUBMIT.length()), form(exchange));
            reply(exchange, "{\"code\":200}");
        });
        server.createContext("/game/auth/info", exchange -> {
            Map<String, String> form = form(exchange);
            reply(exchange, "{\"code\":200,\"uid\":" + JSONObject.quote(form.get("uid"))
                    + ",\"appId\":" + JSONObject.quote(form.get("appId"))
                    + ",\"authInfo\":" + JSONObject.quote(Integer.toHexString((form.get("uid") + form.get("session")).hashCode())) + "}");
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
