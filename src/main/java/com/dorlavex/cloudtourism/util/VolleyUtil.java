package com.dorlavex.cloudtourism.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Sends the controllers' requests. The body is taken from the map when the method is called,
 * because the controllers reuse and change the same maps for the next request. Replies are read as
 * UTF-8; a reply that can't be read, like a failed request, goes to ResponError.
 */
public class VolleyUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static VolleyUtil volleyUtil;
    private final RequestQueue requestQueue;
    private final Gson gson = new Gson();

    private VolleyUtil(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyUtil getInstance(Context context) {
        if (volleyUtil == null) {
            volleyUtil = new VolleyUtil(context);
        }
        return volleyUtil;
    }

    /**
     * Posts the map as a JSON body; the reply is parsed into beanClass.
     */
    public void SendVolleyPostBean(String url, Map body, final volleyInterface callback, final Class<?> beanClass) {
        send(new JsonBodyRequest(url, toJson(body, new IdentityHashMap<Object, Boolean>()).toString(), callback) {
            @Override
            Object read(String reply) {
                return gson.fromJson(reply, beanClass);
            }
        });
    }

    /**
     * Posts the map as a JSON body; the reply is handed on as an org.json.JSONObject.
     */
    public void SendVolleyPostString(String url, Map body, final volleyInterface callback) {
        send(new JsonBodyRequest(url, toJson(body, new IdentityHashMap<Object, Boolean>()).toString(), callback) {
            @Override
            Object read(String reply) throws JSONException {
                return new JSONObject(reply);
            }
        });
    }

    /**
     * Posts the parameters as a form; the reply is parsed into beanClass.
     */
    public void SendVolleyPost(String url, Map<String, String> params, final volleyInterface callback, final Class<?> beanClass) {
        final Map<String, String> form = new HashMap<>(params);
        send(new JsonBodyRequest(url, null, callback) {
            @Override
            Object read(String reply) {
                return gson.fromJson(reply, beanClass);
            }

            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        });
    }

    private void send(Request<?> request) {
        request.setShouldCache(false);
        // No retry: a repeated post would create an order or an account twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        requestQueue.add(request);
    }

    /**
     * Maps and lists become JSON objects and arrays; null values are left out, and a map that
     * already contains the one being written is not written again inside it.
     */
    private static Object toJson(Object value, IdentityHashMap<Object, Boolean> path) {
        if (value == null || path.containsKey(value)) {
            return null;
        }
        try {
            if (value instanceof Map) {
                path.put(value, true);
                JSONObject object = new JSONObject();
                for (Object entry : ((Map<?, ?>) value).entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                    object.putOpt(String.valueOf(e.getKey()), toJson(e.getValue(), path));
                }
                path.remove(value);
                return object;
            }
            if (value instanceof Collection || value instanceof Object[]) {
                JSONArray array = new JSONArray();
                for (Object item : value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value) {
                    array.put(toJson(item, path));
                }
                return array;
            }
        } catch (JSONException e) {
            return null;
        }
        return value;
    }

    private abstract static class JsonBodyRequest extends StringRequest {
        private final String body;
        private final volleyInterface callback;

        JsonBodyRequest(String url, String body, final volleyInterface callback) {
            super(Method.POST, url, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.ResponError(error);
                }
            });
            this.body = body;
            this.callback = callback;
        }

        abstract Object read(String reply) throws Exception;

        /**
         * Without a JSON body the request is a form post of getParams.
         */
        @Override
        public String getBodyContentType() {
            return body == null ? super.getBodyContentType() : "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body == null ? super.getBody() : body.getBytes(UTF8);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String reply) {
            Object result;
            try {
                result = read(reply);
            } catch (Exception e) {
                callback.ResponError(new ParseError(e));
                return;
            }
            callback.ResponseResult(result);
        }
    }
}
