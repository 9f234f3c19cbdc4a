/*
 * Reports package installs and removals to StatsReporter and remembers which installs were already
 * sent, so each package's install is sent only once. Every method locks the shared instance, which
 * keeps the set consistent across threads.
 */
package com.du91.mobilegamebox.common.provider.manager;

import android.content.Context;

import com.du91.mobilegamebox.net.request.StatsReporter;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports packages installed and removed while signed in, each install once until the state is
 * reset.
 */
public final class InstalledPackageTracker {
    private static final InstalledPackageTracker instance = new InstalledPackageTracker();
    private final Set<String> reported = new HashSet<String>();

    public static InstalledPackageTracker getInstance() {
        return instance;
    }

    public synchronized void resetReportState() {
        reported.clear();
    }

    public synchronized void reportInstalled(Context context, String pkg) {
        // Set.add returns false for a package already in the set, so a repeat install report is
        // dropped until reset or removal.
        if (reported.add(pkg)) {
            StatsReporter.report(pkg, 3).send(null);
        }
    }

    public synchronized void reportRemoved(String pkg) {
        // Removal is always reported. Dropping the package here lets its next install be reported
        // again.
        reported.remove(pkg);
        StatsReporter.report(pkg, 4).send(null);
    }
}
