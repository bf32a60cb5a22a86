// Stand-in for the Bukkit API's HangingBreakEvent: an item frame or painting breaking.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class HangingBreakEvent extends EntityEvent {
    public HangingBreakEvent(Entity hanging) {
        super(hanging);
    }
}
