package com.minolin.libcommon.net.rxnet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.minolin.framework.util.util.SafeJsonObject;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's HTTP client: sends a request to a full URL (UriProvider builds them on the base URL
 * that RxNetBuilder set) and hands the reply, parsed into the callback's type, to the callback on
 * the main thread. A failed request or an HTTP error reply goes to onError.
 */
public class RxNetClient {
    private static final RxNetClient INSTANCE = new RxNetClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(SafeJsonObject.class, (JsonDeserializer<SafeJsonObject>)
                    (json, type, context) -> toSafeJson(json.toString()))
            .create();
    private Context context;
    private Retrofit retrofit;
    private Api api;

    interface Api {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params,
                                     @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params,
                                      @HeaderMap Map<String, String> headers);

        @POST
        Observable<ResponseBody> postJson(@Url String url, @Body RequestBody body);

        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String url, @Part MultipartBody.Part file,
                                        @PartMap Map<String, RequestBody> params);
    }

    public static RxNetClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    void setUp(String baseUrl, OkHttpClient client) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        api = retrofit.create(Api.class);
    }

    /** A Retrofit interface of the caller's, on the same base URL and client, its replies parsed by Gson. */
    <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void get(String url, Map<String, String> params, ResponseCallback<T> callback) {
        get(url, params, null, callback);
    }

    public <T> void get(String url, Map<String, String> params, Map<String, String> headers,
                        ResponseCallback<T> callback) {
        send(api.get(url, orEmpty(params), orEmpty(headers)), callback);
    }

    public <T> void post(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, null, callback);
    }

    public <T> void post(String url, Map<String, String> params, Map<String, String> headers,
                         ResponseCallback<T> callback) {
        send(api.post(url, orEmpty(params), orEmpty(headers)), callback);
    }

    /** Posts the parameters as a JSON object body. */
    public <T> void postJson(String url, Map<String, String> params, ResponseCallback<T> callback) {
        send(api.postJson(url, RequestBody.create(JSON, gson.toJson(orEmpty(params)))), callback);
    }

    /** Posts the file as the multipart part "file", with the parameters beside it. */
    public <T> void upload(String url, File file, Map<String, String> params, ResponseCallback<T> callback) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> e : orEmpty(params).entrySet()) {
            parts.put(e.getKey(), RequestBody.create(MediaType.get("text/plain"), String.valueOf(e.getValue())));
        }
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.get("application/octet-stream"), file));
        send(api.upload(url, filePart, parts), callback);
    }

    public <T> void getRequest(String url, Map<String, String> params, ResponseCallback<T> callback) {
        get(url, params, callback);
    }

    public <T> void getResponse(String url, Map<String, String> params, ResponseCallback<T> callback) {
        get(url, params, callback);
    }

    public <T> void getWithCallback(String url, Map<String, String> params, ResponseCallback<T> callback) {
        get(url, params, callback);
    }

    public <T> void getWithParams(String url, Map<String, String> params, ResponseCallback<T> callback) {
        get(url, params, callback);
    }

    public <T> void postRequest(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void postResponse(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void postWithCallback(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void postWithRequestCallback(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void request(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void requestJson(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void requestResult(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    public <T> void submit(String url, Map<String, String> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    /** A copy without the null values, which a request can't carry. */
    private static Map<String, String> orEmpty(Map<String, String> map) {
        Map<String, String> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getValue() != null) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private <T> void send(Observable<ResponseBody> call, ResponseCallback<T> callback) {
        Type type = callback != null ? responseType(callback.getClass()) : String.class;
        call.subscribeOn(Schedulers.io())
                .map(body -> (Object) parse(body.string(), type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (callback != null) {
                        callback.onResponse((T) result);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.onError(error instanceof Exception ? (Exception) error : new Exception(error));
                    }
                });
    }

    /** A String callback gets the body as it is, a JSON object one the object, others Gson's bean. */
    private Object parse(String body, Type type) throws Exception {
        if (type == String.class) {
            return body;
        }
        if (type instanceof Class && ((Class<?>) type).isAssignableFrom(SafeJsonObject.class)) {
            return new SafeJsonObject(body);
        }
        return gson.fromJson(body, type);
    }

    private static SafeJsonObject toSafeJson(String json) {
        try {
            return new SafeJsonObject(json);
        } catch (Exception e) {
            return new SafeJsonObject();
        }
    }

    /** The type that the callback's class gives ResponseCallback's T, through its superclasses. */
    static Type responseType(Class<?> clz) {
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        java.util.List<Class<?>> chain = new java.util.ArrayList<>();
        for (Class<?> c = clz; c != ResponseCallback.class && c != null; c = c.getSuperclass()) {
            chain.add(c);
        }
        for (Class<?> c : chain) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                TypeVariable<?>[] params = ((Class<?>) p.getRawType()).getTypeParameters();
                for (int i = 0; i < params.length; i++) {
                    vars.put(params[i], resolve(p.getActualTypeArguments()[i], vars));
                }
            }
        }
        Type t = vars.get(ResponseCallback.class.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }

    private static Type resolve(Type t, Map<TypeVariable<?>, Type> vars) {
        if (t instanceof TypeVariable && vars.containsKey(t)) {
            return vars.get(t);
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], vars);
            }
            return TypeToken.getParameterized(p.getRawType(), args).getType();
        }
        return t;
    }

    /**
     * Gets the reply parsed into T: a String gets the body, a SafeJsonObject the JSON object,
     * ServiceResult and other beans are parsed by Gson.
     */
    public abstract static class ResponseCallback<T> {
        public abstract void onResponse(T response);

        public abstract void onError(Exception e);
    }
}
