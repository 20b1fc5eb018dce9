// Stand-in for the maker's http library, not served: plain GET on a worker thread, answers on the main looper.
package com.ly.http;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public Request get(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void enqueue(final CacheCallback cb) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        int code = conn.getResponseCode();
                        if (code != HttpURLConnection.HTTP_OK) {
                            fail(cb, "HTTP " + code);
                            return;
                        }
                        final long total = conn.getContentLength();
                        final ByteArrayOutputStream out = new ByteArrayOutputStream();
                        InputStream in = conn.getInputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            final long sofar = out.size();
                            MAIN.post(new Runnable() {
                                public void run() {
                                    cb.onLoding(sofar, total);
                                }
                            });
                        }
                        in.close();
                        MAIN.post(new Runnable() {
                            public void run() {
                                cb.onResponse(out.toByteArray());
                            }
                        });
                    } catch (Exception e) {
                        fail(cb, String.valueOf(e));
                    }
                }
            }).start();
        }

        private static void fail(final CacheCallback cb, final String message) {
            MAIN.post(new Runnable() {
                public void run() {
                    cb.onFail(message);
                }
            });
        }
    }
}
