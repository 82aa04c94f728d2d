// Stand-in for the Facebook ProfileTracker: tracks from creation until stopTracking, held weakly so a
// finished screen's tracker goes away with it.
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ProfileTracker {
    private static final Set<ProfileTracker> TRACKERS = Collections.newSetFromMap(new WeakHashMap<>());

    public ProfileTracker() {
        TRACKERS.add(this);
    }

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void notifyAll(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<>(TRACKERS)) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
