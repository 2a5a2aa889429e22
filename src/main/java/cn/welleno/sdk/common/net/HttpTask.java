/*
 * Runs each POST of a JSON body on a shared background pool and hands the answer's body, or null
 * on any failure, to the listener through a Handler on the main looper. post and cancel share the
 * finished flag: whichever of delivery and cancel runs first sets it, so the listener hears at
 * most one of onResponse and onCancelled. resolve lets a system property send every URL to another
 * server.
 */
package cn.welleno.sdk.common.net;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One JSON POST in the background; the listener hears the answer on the main thread. Every request
 * of the SDK goes out here.
 */
public final class HttpTask {
    /**
     * When set (for example to http://127.0.0.1:8080), requests go to that server, keeping the path
     * and query of the URL the code names.
     */
    public static final String SERVER_PROPERTY = "welleno.sdk.server";
    /**
     * Cached pool: threads are made as requests arrive and are shared by every HttpTask.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler;
    private HttpTaskListener listener;
    private Future<?> future;
    /**
     * Set by the first of delivery or cancel; the posted runnable checks it, so an answer that
     * arrives after cancel is dropped.
     */
    private boolean finished;

    public HttpTask(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    public void post(final String url, final String json, final HttpTaskListener listener) {
        this.listener = listener;
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final String answer = postJson(url, json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished) {
                            finished = true;
                            listener.onResponse(answer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops a request whose answer has not been delivered; its listener hears onCancelled at once.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Before post, after delivery, or on a second call there is nothing to stop, and the
        // listener hears nothing.
        if (finished || future == null) {
            return false;
        }
        finished = true;
        future.cancel(mayInterruptIfRunning);
        listener.onCancelled();
        return true;
    }

    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    private static String postJson(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // For an error status HttpURLConnection throws here, and the catch below turns that
            // into null, just like a timeout.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
