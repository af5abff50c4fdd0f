/*
 * One entry point for cleaning request parameters before they are sent.
 */
package com.android.jryghq.framework.network.params;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

/**
 * Request parameter helpers.
 */
public class ParamsUtils {

    /**
     * The params worth sending: nulls, blank strings and "null" are dropped (YGFUtils.checkedParams).
     */
    public static HashMap<String, Object> buildParams(HashMap<String, Object> params) {
        // A null map becomes a new empty HashMap, so callers can always add to the result.
        if (params == null) {
            return new HashMap<>();
        }
        return YGFUtils.checkedParams(params);
    }
}
