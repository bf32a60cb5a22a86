// Stand-in for the Bukkit API's EntityBlockFormEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class EntityBlockFormEvent extends BlockEvent {
    public EntityBlockFormEvent(Block block) {
        super(block);
    }
}
