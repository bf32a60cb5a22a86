// Stand-in for MythicMobs' MythicProvider: the loaded MythicMobs.
package io.lumine.mythic.api;

import io.lumine.mythic.MythicMobs;

public class MythicProvider {
    public static MythicMobs get() {
        return MythicMobs.instance;
    }
}
