// Stand-in for Oraxen's FurnitureMechanic: furniture with the barrier blocks it was defined with.
package io.th0rgal.oraxen.mechanics.provided.gameplay.furniture;

import java.util.List;

public class FurnitureMechanic {
    private final List<Object> barriers;

    FurnitureMechanic(List<Object> barriers) {
        this.barriers = barriers;
    }

    public List<Object> getBarriers() {
        return barriers;
    }
}
