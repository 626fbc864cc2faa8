package com.torroza.rtcstats;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a stats entry for every user shown in the VideoGridContainer (uid to whether it is the
 * local user) and whether the stats display is switched on. The live room switches it off.
 */
public class StatsManager {

    private final Map<Integer, Boolean> mUserStats = new LinkedHashMap<>();
    private boolean mEnabled = false;

    public void enableStats(boolean enabled) {
        mEnabled = enabled;
    }

    public void addUserStats(int uid, boolean isLocal) {
        mUserStats.put(uid, isLocal);
    }

    public void removeUserStats(int uid) {
        mUserStats.remove(uid);
    }

    public void clearAllData() {
        mUserStats.clear();
    }
}
