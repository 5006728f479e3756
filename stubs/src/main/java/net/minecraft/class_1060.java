// Stand-in for Minecraft's TextureManager (class_1060): remembers textures registered at run time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private static final Map<class_2960, class_1044> REGISTERED = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        REGISTERED.put(id, texture);
    }

    /** True when the texture was registered at run time or ships as assets/<namespace>/<path>. */
    static boolean exists(class_2960 id) {
        return REGISTERED.containsKey(id) || class_1060.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path()) != null;
    }
}
