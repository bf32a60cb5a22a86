// Stand-in for the Bukkit API's RayTraceResult: what a ray hit.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;

public class RayTraceResult {
    private final Block hitBlock;
    private final BlockFace hitBlockFace;
    private final Entity hitEntity;

    /**
     * Holds no hit position, which Bukkit's RayTraceResult always requires and returns from
     * getHitPosition.
     */
    public RayTraceResult(Block hitBlock, BlockFace hitBlockFace, Entity hitEntity) {
        this.hitBlock = hitBlock;
        this.hitBlockFace = hitBlockFace;
        this.hitEntity = hitEntity;
    }

    public Block getHitBlock() { return hitBlock; }
    public BlockFace getHitBlockFace() { return hitBlockFace; }
    public Entity getHitEntity() { return hitEntity; }
}
