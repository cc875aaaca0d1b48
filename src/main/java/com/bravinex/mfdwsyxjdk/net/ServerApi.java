/*
 * Builds requests for three account endpoints relative to the base_url string resource and runs
 * them asynchronously on OkHttp. login goes through LoginNet, and the other two go through Net,
 * whose client adds the saved token. call reads each answer's code and data on OkHttp's thread,
 * then posts one listener call to the main thread.
 */
package com.bravinex.mfdwsyxjdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bravinex.mfdwsyxjdk.MyApplication;
import com.bravinex.mfdwsyxjdk.R;
import com.bravinex.mfdwsyxjdk.bean.UserInfo;
import com.bravinex.mfdwsyxjdk.net.interceptors.OnResponseListener;
import com.bravinex.mfdwsyxjdk.utils.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls to the account server at the base_url setting. Every answer is {code, message, data}
 * with code 200 for success.
 */
public class ServerApi {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Handler on the main looper, so each listener call reaches the UI thread whichever OkHttp
     * thread answered.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Logs in as a visitor of this device; onSuccess gets the data (LoginInfo) as JSON.
     */
    public static void login(OnResponseListener listener) {
        Context context = MyApplication.getmInstance();
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        Request request = new Request.Builder().url(url("user/visitorLogin"))
                .post(RequestBody.create(body.toString(), JSON)).build();
        // LoginNet's client sends no Authorization header, which fits a call made before any token
        // is saved.
        call(LoginNet.get().getClient(), request, null, listener);
    }

    /**
     * onSuccess gets the user's UserInfo.
     */
    public static void getUserInfo(String userId, OnResponseListener listener) {
        HttpUrl url = url("user/info").newBuilder().addQueryParameter("userId", userId).build();
        call(Net.get().getClient(), new Request.Builder().url(url).build(), UserInfo.class, listener);
    }

    /**
     * Deletes the account of the saved token.
     */
    public static void deleteUser(OnResponseListener listener) {
        // An empty JSON-typed body is posted; only the token that Net's client adds identifies the
        // account to delete.
        Request request = new Request.Builder().url(url("user/delete")).post(RequestBody.create("", JSON)).build();
        call(Net.get().getClient(), request, null, listener);
    }

    private static HttpUrl url(String path) {
        // resolve follows URL rules: with a base path ending in /api/, user/info becomes
        // /api/user/info, but without the trailing slash the last segment is replaced, giving
        // /user/info.
        return HttpUrl.get(MyApplication.getmInstance().getString(R.string.base_url)).resolve(path);
    }

    /**
     * Success data is parsed into type, or handed on as JSON text when type is null.
     */
    private static void call(OkHttpClient client, Request request, Class<?> type, OnResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError("-1", String.valueOf(e.getMessage()), ""));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    JsonObject result = JsonParser.fromJson(answer.body().string(), JsonObject.class);
                    // A body that is not JSON, or a missing code field, throws here, and the catch
                    // below turns that into error code -1.
                    String code = result.get("code").getAsString();
                    JsonElement data = result.get("data");
                    // Missing or JSON-null data becomes the empty string, so onError and untyped
                    // onSuccess never receive null.
                    String dataJson = data == null || data.isJsonNull() ? "" : data.toString();
                    if ("200".equals(code)) {
                        // Parsing runs here, off the main thread, so a malformed data object lands
                        // in the catch instead of reaching onSuccess.
                        Object value = type == null ? dataJson : JsonParser.fromJson(dataJson, type);
                        MAIN.post(() -> listener.onSuccess(value));
                    } else {
                        String message = result.has("message") ? result.get("message").getAsString() : "";
                        MAIN.post(() -> listener.onError(code, message, dataJson));
                    }
                } catch (Exception e) {
                    MAIN.post(() -> listener.onError("-1", String.valueOf(e.getMessage()), ""));
                }
            }
        });
    }
}
