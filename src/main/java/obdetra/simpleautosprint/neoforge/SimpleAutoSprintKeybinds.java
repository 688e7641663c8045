/*
 * Holds the auto-sprint toggle key mapping, placed in the movement category with no key bound by
 * default.
 */
package obdetra.simpleautosprint.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class SimpleAutoSprintKeybinds {
    public static final KeyMapping TOGGLE_KEY = new KeyMapping("key.simpleautosprint.toggle", InputConstants.UNKNOWN.getValue(), KeyMapping.Category.MOVEMENT);

    private SimpleAutoSprintKeybinds() {
    }
}
