/* Stand-in for Minecraft's KeyMapping: each press is one click that consumeClick hands out once. */
package net.minecraft.client;

public class KeyMapping {
    public enum Category {
        MOVEMENT
    }

    private final String name;
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    /**
     * Minecraft's KeyMapping counts clicks through its static click(key), called from input
     * handling, instead.
     */
    public void press() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    @Override
    public String toString() {
        return name + " (" + category + ", key " + (key == -1 ? "unbound" : key) + ")";
    }
}
