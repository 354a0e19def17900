/*
 * Posts a file and a phone value as a multipart form through one OkHttp client shared by all
 * instances, and reports the outcome through the callback interface the Volley requests use.
 * OkHttp runs its callbacks on a background thread, so each outcome is posted to a main-thread
 * Handler before it reaches the callback.
 */
package com.dorlavex.cloudtourism.util;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture with OkHttp. The reply text, or the failure, reaches the callback on the main
 * thread.
 */
public class okhttpUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts the image as the multipart part "file" together with the part "phone".
     */
    public void uploadImage(String url, File img, String phone, final volleyInterface callback) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone)
                .addFormDataPart("file", img.getName(), RequestBody.create(MediaType.parse("image/*"), img))
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.ResponError(new VolleyError(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread; string() also closes the
                // response.
                final String reply = response.body().string();
                final boolean ok = response.isSuccessful();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply with a non-2xx status goes to ResponError, with its text as the
                        // error message.
                        if (ok) {
                            callback.ResponseResult(reply);
                        } else {
                            callback.ResponError(new VolleyError(reply));
                        }
                    }
                });
            }
        });
    }
}
