// Stand-in for the maker's base library, not served: only the callback type.
package com.xy.httpreq;

public class HttpReqUtils {
    public interface HttpCallBack {
        void onSuccess(String result);
        void OnFailure(String errorInfo);
    }
}
