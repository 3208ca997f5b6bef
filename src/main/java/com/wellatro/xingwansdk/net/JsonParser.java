/*
 * Turns server response bodies into entity objects. A missing data object, a missing tab, or
 * malformed JSON throws JSONException, which ApiClient.get catches and logs when it is thrown from
 * a callback's parse.
 */
package com.wellatro.xingwansdk.net;

import com.wellatro.xingwansdk.net.entity.table.TabStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Reads {"data":{"tab":N}}.
     */
    public static TabStatus parseTabStatus(String json) throws JSONException {
        TabStatus status = new TabStatus();
        status.tab = new JSONObject(json).getJSONObject("data").getInt("tab");
        return status;
    }
}
