// Stand-in for the Bukkit API's Material: a small set of blocks and items, each knowing whether it is a block.
package org.bukkit;

public enum Material {
    AIR(true), STONE(true), DIAMOND_BLOCK(true), EMERALD_BLOCK(true), GOLD_BLOCK(true), IRON_BLOCK(true), LIME_WOOL(true),
    RED_WOOL(true), EMERALD(false), GOLD_INGOT(false), IRON_INGOT(false), STICK(false), DIAMOND_SWORD(false),
    ARMOR_STAND(false), ITEM_FRAME(false), PAINTING(false);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
