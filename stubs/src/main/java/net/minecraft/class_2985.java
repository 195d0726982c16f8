// Stand-in for Minecraft's PlayerAdvancementTracker: the criteria a player has met.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import host.Host;

public class class_2985 {
    private final class_3222 owner;
    private final Map<class_2960, Set<String>> progress = new LinkedHashMap<>();

    public class_2985(class_3222 owner) {
        this.owner = owner;
    }

    /** Meets the criterion once; the advancement is made when all its criteria are met. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        if (!advancement.criteria().contains(criterion)) return false;
        Set<String> met = progress.computeIfAbsent(advancement.id(), id -> new HashSet<>());
        if (!met.add(criterion)) return false;
        if (met.containsAll(advancement.criteria())) {
            Host.print("[advancement] " + owner.method_5477().getString() + " made " + advancement.id());
        }
        return true;
    }

    public Map<class_2960, Set<String>> progress() {
        return progress;
    }
}
