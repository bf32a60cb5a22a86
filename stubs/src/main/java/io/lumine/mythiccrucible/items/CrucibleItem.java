// Stand-in for a MythicCrucible item: its type.
package io.lumine.mythiccrucible.items;

public class CrucibleItem {
    private final CrucibleItemType type;

    CrucibleItem(CrucibleItemType type) {
        this.type = type;
    }

    public CrucibleItemType getType() {
        return type;
    }
}
