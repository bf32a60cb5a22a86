// Stand-in for Oraxen's FurnitureFactory: the furniture mechanic of an item defined as furniture.
package io.th0rgal.oraxen.mechanics.provided.gameplay.furniture;

import io.th0rgal.oraxen.OraxenPlugin;

public class FurnitureFactory {
    public static FurnitureFactory getInstance() {
        return new FurnitureFactory();
    }

    public FurnitureMechanic getMechanic(String id) {
        return "furniture".equals(OraxenPlugin.instance.kind(id)) ? new FurnitureMechanic() : null;
    }
}
