// Stand-in for the server's AxisAlignedBB: a box with min x, y, z in a, b, c and max x, y, z in d, e, f.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPosition;

public class AxisAlignedBB {
    public final double a, b, c, d, e, f;

    public AxisAlignedBB(double a, double b, double c, double d, double e, double f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    /** The unit box of that block. */
    public AxisAlignedBB(BlockPosition pos) {
        this(pos.x, pos.y, pos.z, pos.x + 1, pos.y + 1, pos.z + 1);
    }
}
