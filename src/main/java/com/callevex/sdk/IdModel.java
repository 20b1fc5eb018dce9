/*
 * Wraps one tag's JSON object from configure.json and treats null as empty; each getter returns
 * optString of its key, so a missing id reads as an empty string.
 */
package com.callevex.sdk;

import org.json.JSONObject;

/**
 * The ad slot ids of one tag in configure.json.
 */
public class IdModel {
    private final JSONObject json;

    public IdModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getBid() {
        return json.optString("bid");
    }

    public String getSpoid() {
        return json.optString("spoid");
    }

    public String getHuaweispoid() {
        return json.optString("huaweispoid");
    }

    public String getNativeid() {
        return json.optString("nativeid");
    }

    public String getSpsid() {
        return json.optString("spsid");
    }
}
