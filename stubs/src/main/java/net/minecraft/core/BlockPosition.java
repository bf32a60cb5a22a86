// Stand-in for the server's BlockPosition: the integer position of a block.
package net.minecraft.core;

public class BlockPosition {
    public final int x, y, z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
