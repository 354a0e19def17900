// A replacement of the app's backend for the tests and the start command (stubs/server): the real
// server can't be had. It runs in-process on the JDK's HTTP server on a free loopback port and
// answers every call the app makes through util/HttpUrl, from the seed data in
// stubserver/catalogue.json and the state the calls build up in memory.
package com.dorlavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The server. Requests come as the app sends them, also through a proxy (absolute URIs), and are
 * routed by path: {@code why-mobile/mobile/webservice} (JSON {cmd, ver, data}) to {@link Webservice},
 * {@code cloud/api/<name>} (form posts) to {@link SpotApi}, the why-mobile pay URLs and the avatar
 * upload to {@link Webservice}; a GET of {@code img/<name>} answers an uploaded head picture.
 */
public final class StubServer {
    private final HttpServer http;
    private final Store store = new Store();
    private final Webservice webservice = new Webservice(store);
    private final SpotApi spotApi = new SpotApi(store);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port, loads the seed data and starts serving. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Points the JVM's HTTP proxy at this server, so the app's requests to its fixed addresses
     * (app.service.example:9000 and the UnionPay address) reach it unchanged.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Tests only: the verification code last sent to a number (403, 404, 110), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /**
     * Tests only: marks a spot order (by its orderId) or a guide order (by its orderSn) paid, as the
     * payment provider's notification would; the pay SDK stand-ins never answer paid.
     */
    public void markPaid(String orderIdOrSn) {
        synchronized (store) {
            store.markPaid(orderIdOrSn);
        }
    }

    /** Tests only: the names of the insured persons stored with a spot order (by its orderId), as a JSON array. */
    public String insuredNames(String orderId) {
        synchronized (store) {
            return String.valueOf(store.spotOrders.get(Integer.parseInt(orderId)).get("insuranceBuyerName"));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            serveImage(exchange, path.substring("/img/".length()));
            return;
        }
        JsonObject reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            synchronized (store) {
                if (path.contains("/cloud/api/")) {
                    reply = spotApi.handle(path.substring(path.lastIndexOf('/') + 1), parse(body));
                } else if (path.endsWith("/lyyUpload/uploadLyyHeadPic")) {
                    reply = webservice.uploadHeadPic(body, type);
                } else if (path.endsWith("/mobile/webservice")) {
                    JsonObject in = parse(body);
                    reply = webservice.handle(Store.s(in, "cmd"), Store.obj(in, "data"));
                } else {
                    reply = webservice.pay(path, Store.obj(parse(body), "data"));
                }
            }
        } catch (RuntimeException e) {
            reply = Store.reply(-1, "请求有误: " + e.getMessage(), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The stored bytes of an uploaded picture; any other image is not found (the app shows its placeholder). */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] image;
        synchronized (store) {
            image = store.headPics.get(name);
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        boolean png = image.length > 3 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(image);
        }
    }

    /** A JSON body, or form fields as string members. */
    private static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
        JsonObject form = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
