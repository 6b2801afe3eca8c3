/*
 * Stands in for the shop backend the app reaches through ApiDetails ("https://delivery.example"),
 * for the cloud functions ("https://functions.example": customer chat list, push-token update and
 * delete) and for the store page the version check scrapes ("https://play.google.com"). A small
 * in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, JSON through Jackson), seeded by
 * DataStore and doing the endpoints' work in Api. Every REST and cloud-function request passes the
 * authKey handshake that app.network.AuthInterceptor answers.
 *
 * Use: LocalServer server = LocalServer.start(); server.setSystemProperties(); ... server.stop();
 */
package localserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class LocalServer {

    /** System properties the app reads its URLs from; the URLs written in the app are the defaults. */
    public static final String PROP_BASE_URL = "delivery.baseUrl";
    public static final String PROP_FUNCTIONS_URL = "delivery.functionsUrl";
    public static final String PROP_STORE_URL = "delivery.storeUrl";

    /** Path of the cloud function the app's updateTokenOnCloud calls (under PROP_FUNCTIONS_URL). */
    public static final String UPDATE_TOKEN_PATH = "/updateTokenToDataBase";

    /** API user and password of the handshake; the app's AuthInterceptor has the same pair by default. */
    private volatile String apiUser = "tester@shop.example";
    private volatile String apiPassword = "YOUR_PASSWORD";

    /** The version the store page reports (the app offers an update above 1.05). */
    public volatile String storeVersion = "1.05";

    private final DataStore store;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService executor;
    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Params, Map<String, Object>>> routes = new LinkedHashMap<>();
    private final Set<String> validAuthKeys = new HashSet<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, CountDownLatch> holds = new LinkedHashMap<>();
    private final Map<String, Object[]> failures = new LinkedHashMap<>();
    private final Set<String> disconnected = new HashSet<>();

    private LocalServer(DataStore store, int port) throws IOException {
        this.store = store;
        this.api = new Api(store, this);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        registerRoutes();
    }

    /** Starts a freshly seeded server on a free port of 127.0.0.1. */
    public static LocalServer start() throws IOException {
        return start(0);
    }

    /** Starts a freshly seeded server on the given port of 127.0.0.1 (0 = a free one). */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(DataStore.seeded(), port);
        server.http.start();
        return server;
    }

    /** e.g. "http://127.0.0.1:41234", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The data; lock on it while reading or changing it from a test. */
    public DataStore store() {
        return store;
    }

    /** Points the app's three URL families (REST, cloud functions, store page) at this server. */
    public void setSystemProperties() {
        System.setProperty(PROP_BASE_URL, baseUrl());
        System.setProperty(PROP_FUNCTIONS_URL, baseUrl());
        System.setProperty(PROP_STORE_URL, baseUrl());
    }

    /** Changes the handshake's API user and password; earlier authKeys stop working. */
    public void setApiCredentials(String user, String password) {
        synchronized (validAuthKeys) {
            apiUser = user;
            apiPassword = password;
            validAuthKeys.clear();
        }
    }

    /** Forgets every authKey handed out, so the next request goes through the handshake again. */
    public void revokeAuthKeys() {
        synchronized (validAuthKeys) {
            validAuthKeys.clear();
        }
    }

    /** "METHOD /path -> status" of every request so far, oldest first. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** "METHOD /path?query" of every API request so far, oldest first, as a server's access log keeps them. */
    public List<String> accessLog() {
        synchronized (accessLog) {
            return new ArrayList<>(accessLog);
        }
    }

    /** Requests whose path ends with pathSuffix wait for their answer until release() (10 s at most), as on a slow network. */
    public void hold(String pathSuffix) {
        synchronized (holds) {
            holds.put(pathSuffix, new CountDownLatch(1));
        }
    }

    /** Lets the held requests be answered. */
    public void release() {
        synchronized (holds) {
            holds.values().forEach(CountDownLatch::countDown);
            holds.clear();
        }
    }

    /**
     * The next request whose path ends with pathSuffix gets this HTTP status and a JSON body
     * {"success":false,"message":message} instead of its answer (after the handshake).
     */
    public void failNext(String pathSuffix, int status, String message) {
        synchronized (failures) {
            failures.put(pathSuffix, new Object[]{status, message});
        }
    }

    /**
     * Every request whose path ends with pathSuffix has its connection closed with no answer, until
     * clearFailures(); OkHttp retries a dropped connection once, so one drop would go unseen.
     */
    public void disconnect(String pathSuffix) {
        synchronized (failures) {
            disconnected.add(pathSuffix);
        }
    }

    /** Drops the failures set up by failNext and disconnect. */
    public void clearFailures() {
        synchronized (failures) {
            failures.clear();
            disconnected.clear();
        }
    }

    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The authKey a client answers the token with: md5(md5(user:password) + ":" + token). */
    public String authKeyFor(String token) {
        return md5Hex(md5Hex(apiUser + ":" + apiPassword) + ":" + token);
    }

    /** Starts a server (port from the first argument, else a free one) until the process ends. */
    public static void main(String[] args) throws Exception {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Local server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------

    private void registerRoutes() {
        String rest = "/expressdelivery/";
        routes.put("PUT " + rest + "api_deliveryboy/forgotpassword", api::forgotPassword);
        routes.put("POST " + rest + "api_deliveryboy/acceptorder", api::acceptOrder);
        routes.put("DELETE " + rest + "api/logout", api::logout);
        routes.put("POST " + rest + "api/addcomment", api::addComment);
        routes.put("POST " + rest + "api/saveToken", api::saveToken);
        routes.put("POST " + rest + "api_admin/savedeliveryboy", api::saveDeliveryBoy);
        routes.put("POST " + rest + "api_deliveryboy/changedeliveryboystatus", api::changeDeliveryBoyStatus);
        routes.put("POST " + rest + "api/adminDashboard", api::adminDashboard);
        routes.put("POST " + rest + "api_deliveryboy/setstatusorderpickedup", api::pickedUp);
        routes.put("POST " + rest + "api_admin/assignorder", api::assignOrder);
        routes.put("POST " + rest + "api_deliveryboy/deliver", api::deliver);
        routes.put("GET " + rest + "api/dashboard", api::dashboard);
        routes.put("POST " + rest + "api_deliveryboy/setlocation", api::setLocation);
        routes.put("GET " + rest + "api/deliveryboydetails", api::deliveryBoyDetails);
        routes.put("GET " + rest + "api_admin/getdeliveryboylist", api::deliveryBoyList);
        routes.put("GET " + rest + "api/getOrderComments", api::orderComments);
        routes.put("GET " + rest + "api/orderdetails", api::orderDetails);
        routes.put("GET " + rest + "api/orderlist", api::orderList);
        routes.put("POST " + rest + "api_deliveryboy/assignedorderlist", api::assignedOrderList);
        routes.put("DELETE " + rest + "api_admin/deletedeliveryboy", api::deleteDeliveryBoy);
        routes.put("POST " + rest + "api/login", api::login);
        routes.put("PUT " + rest + "api_deliveryboy/resetpassword", api::resetPassword);
        // cloud functions
        routes.put("POST /deleteTokenFromDataBase", api::deleteTokenFromCloud);
        routes.put("POST " + UPDATE_TOKEN_PATH, api::updateTokenOnCloud);
        routes.put("GET /getCustomerChatList", api::customerChatList);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            if (method.equals("GET") && path.equals("/store/apps/details")) {
                sendStorePage(exchange);
            } else if (method.equals("GET") && path.startsWith("/media/avatar/")) {
                sendMedia(exchange, path.substring("/media/avatar/".length()));
            } else {
                handleApi(exchange, method, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, method, path, 500, Api.fail("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void handleApi(HttpExchange exchange, String method, String path) throws IOException {
        // the body is read first, so that no answer goes out while the client is still sending
        Params params = Params.parse(exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
        accessLog.add(method + " " + exchange.getRequestURI());
        // the handshake: a request without a valid authKey gets 401 and a fresh token to answer
        String authKey = exchange.getRequestHeaders().getFirst("authKey");
        boolean authorised;
        synchronized (validAuthKeys) {
            authorised = authKey != null && validAuthKeys.contains(authKey);
            if (!authorised) {
                String token = newToken();
                validAuthKeys.add(authKeyFor(token));
                exchange.getResponseHeaders().set("token", token);
            }
        }
        if (!authorised) {
            sendJson(exchange, method, path, 401, Api.fail("Authorization required."));
            return;
        }
        CountDownLatch hold = null;
        synchronized (holds) {
            for (Map.Entry<String, CountDownLatch> entry : holds.entrySet()) {
                hold = path.endsWith(entry.getKey()) ? entry.getValue() : hold;
            }
        }
        if (hold != null) {
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Object[] failure = takeFailure(path);
        if (failure != null) {
            if ((Integer) failure[0] < 0) {
                log(method, path, -1);
                return; // closed in handle() before any answer
            }
            sendJson(exchange, method, path, (Integer) failure[0], Api.fail((String) failure[1]));
            return;
        }
        Function<Params, Map<String, Object>> route = routes.get(method + " " + path);
        if (route == null) {
            boolean known = false;
            for (String key : routes.keySet()) {
                known |= key.endsWith(" " + path);
            }
            sendJson(exchange, method, path, known ? 405 : 404, Api.fail(known ? "Method not allowed." : "Not found: " + path));
            return;
        }
        Map<String, Object> answer;
        synchronized (store) {
            answer = route.apply(params);
        }
        sendJson(exchange, method, path, 200, answer);
    }

    private Object[] takeFailure(String path) {
        synchronized (failures) {
            for (String suffix : disconnected) {
                if (path.endsWith(suffix)) {
                    return new Object[]{-1, null};
                }
            }
            for (String suffix : new ArrayList<>(failures.keySet())) {
                if (path.endsWith(suffix)) {
                    return failures.remove(suffix);
                }
            }
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private void sendJson(HttpExchange exchange, String method, String path, int status, Object body) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, method, path, status, bytes);
    }

    private void send(HttpExchange exchange, String method, String path, int status, byte[] bytes) throws IOException {
        log(method, path, status);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private void log(String method, String path, int status) {
        requestLog.add(method + " " + path + " -> " + (status < 0 ? "disconnected" : String.valueOf(status)));
    }

    /** A store listing whose "Current Version" element is followed by the version, as the app scrapes it. */
    private void sendStorePage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String id = Params.parse(query, null, exchange.getRequestBody()).text("id");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(id) + "</title></head><body>"
                + "<h1>Delivery Boy</h1><div class=\"additional-information\">"
                + "<div class=\"row\"><div class=\"label\">Updated</div><span class=\"value\">2024-01-15</span></div>"
                + "<div class=\"row\"><div class=\"label\">Current Version</div><span class=\"value\">" + escape(storeVersion) + "</span></div>"
                + "</div></body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        send(exchange, "GET", "/store/apps/details", 200, html.getBytes(StandardCharsets.UTF_8));
    }

    private void sendMedia(HttpExchange exchange, String name) throws IOException {
        Params.Upload upload;
        synchronized (store) {
            upload = store.media.get(name);
        }
        if (upload == null) {
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            send(exchange, "GET", "/media/avatar/" + name, 404, "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = upload.contentType;
        if (type == null || type.isEmpty() || type.contains("*")) {
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        send(exchange, "GET", "/media/avatar/" + name, 200, upload.bytes);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
