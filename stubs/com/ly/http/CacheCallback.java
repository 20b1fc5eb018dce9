// Stand-in for the maker's http library, not served: download callback.
package com.ly.http;

public interface CacheCallback {
    void onResponse(byte[] body);
    void onFail(String error);
    void onLoding(long cont, long total);
}
