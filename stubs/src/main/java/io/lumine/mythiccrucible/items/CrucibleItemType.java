// Stand-in for MythicCrucible's item types.
package io.lumine.mythiccrucible.items;

public enum CrucibleItemType {
    ITEM, FURNITURE
}
