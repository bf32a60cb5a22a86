// Stand-in for Oraxen's FurnitureFactory: the furniture mechanic of an item defined as furniture
// (no barrier blocks) or as barrier (one barrier block, at the furniture's own block).
package io.th0rgal.oraxen.mechanics.provided.gameplay.furniture;

import java.util.List;

import io.th0rgal.oraxen.OraxenPlugin;

import org.bukkit.util.Vector;

public class FurnitureFactory {
    public static FurnitureFactory getInstance() {
        return new FurnitureFactory();
    }

    public FurnitureMechanic getMechanic(String id) {
        String kind = OraxenPlugin.instance.kind(id);
        if ("furniture".equals(kind)) return new FurnitureMechanic(List.of());
        return "barrier".equals(kind) ? new FurnitureMechanic(List.of(new Vector(0, 0, 0))) : null;
    }
}
