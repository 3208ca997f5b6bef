package com.wellatro.xingwansdk.bus;

import androidx.lifecycle.MutableLiveData;

/**
 * A value that observers are told of each time it is set.
 */
public class LiveEvent<T> extends MutableLiveData<T> {
}
