// Stand-in for Oraxen's FurnitureMechanic: furniture with no barrier blocks.
package io.th0rgal.oraxen.mechanics.provided.gameplay.furniture;

import java.util.List;

public class FurnitureMechanic {
    public List<Object> getBarriers() {
        return List.of();
    }
}
