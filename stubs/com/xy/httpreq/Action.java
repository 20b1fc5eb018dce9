// Stand-in for the maker's base library, not served: action names.
package com.xy.httpreq;

public class Action {
    public static final String activity = "activity";
    public static final String splash = "splash";
}
