// Stand-in for the Bukkit API's Material: a small set of blocks and items, each knowing whether it is a block.
package org.bukkit;

public enum Material {
    AIR(true), DIAMOND_BLOCK(true), EMERALD_BLOCK(true), LIME_WOOL(true), RED_WOOL(true), ARMOR_STAND(false), ITEM_FRAME(false),
    PAINTING(false);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
