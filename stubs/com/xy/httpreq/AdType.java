// Stand-in for the maker's base library, not served: record type names.
package com.xy.httpreq;

public class AdType {
    public static final String banner = "banner";
    public static final String spot = "spot";
    public static final String nativespot = "nativespot";
    public static final String splash = "splash";
    public static final String onclick = "onclick";
    public static final String show = "show";
    public static final String request = "request";
    public static final String unknown = "unknown";
    public static final String first = "first";
}
