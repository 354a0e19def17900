/*
 * Runs VolleyUtil's JSON, string and form posts against an in-process HttpServer on a loopback
 * port, which records each request's body and Content-Type by path. The JSON test changes the maps
 * after the first call and makes them refer to each other. It then checks that each request
 * carried its own call's content without the null entry, and that both replies were parsed. The
 * form test checks the URL-encoded body and that a 500 reply reaches the error callback.
 * http.proxyHost is cleared before each test and restored after it.
 */
package com.dorlavex.cloudtourism.util;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * VolleyUtil against a local server that records what reaches it: the JSON and form posts carry
 * the body as it was when the call was made, and the reply comes back parsed or as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilTest {
    /**
     * These maps are keyed by request path and are concurrent because the server's handler thread
     * writes them while the test thread reads them.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private HttpServer http;
    private String url;
    private String proxyHost;

    @Before
    public void startServer() throws Exception {
        // Requests go straight to this server, not through the replacement backend's proxy.
        proxyHost = System.clearProperty("http.proxyHost");
        // Port 0 lets the system choose a free port, and the actual port is read back after start
        // to build the base url.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            types.put(path, exchange.getRequestHeaders().getFirst("Content-Type"));
            // Any path ending in "fail" gets status 500 with the same JSON body, which must route
            // the call to the error callback.
            boolean fail = path.endsWith("fail");
            byte[] reply = "{\"code\":0,\"msg\":\"好\"}".getBytes(StandardCharsets.UTF_8);
            // The body length is given before writing, so the reply goes out with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(fail ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        http.stop(0);
        // The property is restored only when it had a value, because System.setProperty throws
        // NullPointerException for a null value.
        if (proxyHost != null) {
            System.setProperty("http.proxyHost", proxyHost);
        }
    }

    @Test
    public void jsonPostsSendTheMapAsItWasWhenCalledAndParseTheReply() throws Exception {
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        body.put("cmd", "413");
        body.put("data", data);
        data.put("atoken", "t");
        // The null lat must not reach the server, since the first request's data object is
        // expected to hold only atoken.
        data.put("lat", null);
        List<Object> replies = new ArrayList<>();
        VolleyUtil volley = VolleyUtil.getInstance(MyApplications.getApplication());
        volley.SendVolleyPostBean(url + "bean", body, callback(replies), NullDataBean.class);
        // The controllers reuse their maps for the next call, and may leave them holding each other.
        body.put("cmd", "423");
        // data now holds body, which holds data, forming a cycle. The second request must still be
        // sent, and the first request must not show cmd 423 or the nested body.
        data.put("data", body);
        volley.SendVolleyPostString(url + "string", body, callback(replies));
        waitFor(() -> replies.size() == 2);

        JSONObject first = new JSONObject(bodies.get("/bean"));
        assertEquals("413", first.getString("cmd"));
        assertEquals("t", first.getJSONObject("data").getString("atoken"));
        // A length of 1 shows that lat was dropped and that the data added after the first call is
        // absent from it.
        assertEquals(1, first.getJSONObject("data").length());
        assertEquals("423", new JSONObject(bodies.get("/string")).getString("cmd"));
        assertTrue(types.get("/bean").startsWith("application/json"));
        for (Object reply : replies) {
            // The replies may arrive in either order. The bean call must yield a NullDataBean with
            // msg 好, and the string call a JSONObject with code 0.
            assertTrue(reply instanceof NullDataBean ? "好".equals(((NullDataBean) reply).getMsg()) : ((JSONObject) reply).getInt("code") == 0);
        }
    }

    @Test
    public void formPostsSendTheParametersAndFailuresReachTheErrorCallback() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "云");
        List<Object> replies = new ArrayList<>();
        VolleyUtil volley = VolleyUtil.getInstance(MyApplications.getApplication());
        volley.SendVolleyPost(url, params, callback(replies), NullDataBean.class);
        // Changing the map after the first call must not alter what that call sent, as the later
        // check of the "/" body shows.
        params.put("token", "changed");
        volley.SendVolleyPost(url + "fail", params, callback(replies), NullDataBean.class);
        waitFor(() -> replies.size() == 2);

        // 云 is sent as its UTF-8 bytes, percent-encoded, with each pair followed by &. Only the
        // first call posted to "/", since the second went to "/fail".
        assertEquals("token=%E4%BA%91&", bodies.get("/"));
        assertTrue(types.get("/").startsWith("application/x-www-form-urlencoded"));
        // The order is not fixed, so comparing the two instanceof results with != checks that
        // exactly one reply is a VolleyError.
        assertTrue(replies.get(0) instanceof VolleyError != replies.get(1) instanceof VolleyError);
    }

    /**
     * Successes and errors go into one list, so waiting on its size covers both outcomes.
     */
    private static volleyInterface callback(final List<Object> replies) {
        return new volleyInterface() {
            @Override
            public void ResponseResult(Object result) {
                replies.add(result);
            }

            @Override
            public void ResponError(VolleyError volleyError) {
                replies.add(volleyError);
            }
        };
    }
}
