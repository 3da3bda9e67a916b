/*
 * Turns a channel-type string into on/off flags for the four codes 1, 3, 4 and 1001 and answers
 * each through a hasType method. "All" sets all four. Any other non-empty string is split into
 * digit runs, and a code is set only if it appears as a whole run. A null or empty string leaves
 * the map empty, so every query returns false. Equality compares the stored strings alone.
 */
package com.taltalia.ubell.publico.entity;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelTypeFilter {
    private String channelTypes;
    private Map<String, Boolean> typeFlags;

    public ChannelTypeFilter(String channelTypes) {
        this.channelTypes = channelTypes;
        typeFlags = new HashMap<>();
        if (TextUtils.isEmpty(channelTypes)) return;
        if (channelTypes.equals("All")) {
            typeFlags.put("1", true);
            typeFlags.put("3", true);
            typeFlags.put("4", true);
            typeFlags.put("1001", true);
        } else {
            // Each run of digits is one code, so "1001" sets only type 1001 and "1,3" sets 1 and 3.
            List<String> codes = Arrays.asList(channelTypes.split("\\D+"));
            typeFlags.put("1", codes.contains("1"));
            typeFlags.put("3", codes.contains("3"));
            typeFlags.put("4", codes.contains("4"));
            typeFlags.put("1001", codes.contains("1001"));
        }
    }

    public boolean hasType1() {
        // A missing key, as after an empty string, reads as false instead of unboxing null.
        return typeFlags.get("1") != null && typeFlags.get("1");
    }

    public boolean hasType4() {
        return typeFlags.get("4") != null && typeFlags.get("4");
    }

    public boolean hasType1001() {
        return typeFlags.get("1001") != null && typeFlags.get("1001");
    }

    public boolean hasType3() {
        return typeFlags.get("3") != null && typeFlags.get("3");
    }

    public String getChannelTypes() {
        return channelTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelTypeFilter)) return false;
        ChannelTypeFilter other = (ChannelTypeFilter) o;
        // An empty or null string on the other side never matches, so two filters built from empty
        // strings are unequal.
        if (TextUtils.isEmpty(other.getChannelTypes())) return false;
        return other.getChannelTypes().equals(channelTypes);
    }
}
