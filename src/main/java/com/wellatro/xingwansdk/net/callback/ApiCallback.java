/*
 * Defines the two steps ApiClient.get drives for each request; if parse throws, onSuccess is not
 * called.
 */
package com.wellatro.xingwansdk.net.callback;

import org.json.JSONException;

/**
 * parse runs off the main thread on the response body; onSuccess then runs on the main thread.
 */
public interface ApiCallback<T> {
    T parse(String json) throws JSONException;

    void onSuccess(T data);
}
