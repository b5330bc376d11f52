/*
 * HashMap that maps each key to a list of values.
 */
package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.List;

public class MultiValueMap<K,V> extends HashMap<K, List<V>> {
}
