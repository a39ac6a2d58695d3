/*
 * Stand-in for the more-apps server (console/api/api.php), which can't be had here: a small HTTP
 * server on loopback. A form POST with "account_name" gets the apps listed for that account in
 * apps.json beside this file, as {"DATA":[{"ID","Name","Icon","PackageName"}],"MESSAGE"}; an
 * account with none gets an empty DATA. Point MainActivity.baseUrl at baseUrl() to use it.
 */
package moreapps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MoreAppsServer {
    private final HttpServer server;
    private final JsonObject appsByAccount;

    public MoreAppsServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            appsByAccount = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/console/api/api.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String account = null;
        try (InputStream body = exchange.getRequestBody()) {
            String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("account_name")) {
                    account = URLDecoder.decode(pair[1], "UTF-8");
                }
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray apps = account != null && appsByAccount.has(account)
                ? appsByAccount.getAsJsonArray(account) : new JsonArray();
        answer.add("DATA", apps);
        answer.addProperty("MESSAGE", apps.size() > 0 ? "success" : "no apps for this account");
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
