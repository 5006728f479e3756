// Stand-in for Minecraft's Util (class_156): "opening" a folder prints it.
package net.minecraft;

import java.io.File;

public final class class_156 {
    public static class_158 method_668() {
        return class_158.field_1133;
    }

    /** The operating system the game runs on. */
    public enum class_158 {
        field_1133;

        public void method_672(File file) {
            System.out.println("[open] " + file.getAbsolutePath());
        }
    }
}
