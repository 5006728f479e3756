// Stand-in for Minecraft's Window (class_1041): 1920x1080 at GUI scale 2. A real GLFW window is
// created, hidden and without a graphics context, so the clipboard works; with no display the
// handle is 0.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryUtil;

public class class_1041 {
    private final int width = 1920;
    private final int height = 1080;
    private final int scale = 2;
    private final long handle;

    public class_1041() {
        long created = 0;
        try {
            if (GLFW.glfwInit()) {
                GLFW.glfwDefaultWindowHints();
                GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
                GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
                created = GLFW.glfwCreateWindow(width, height, "Minecraft", MemoryUtil.NULL, MemoryUtil.NULL);
            }
        } catch (Throwable e) {
            System.err.println("[window] no GLFW: " + e.getMessage());
        }
        this.handle = created;
    }

    public int method_4486() {
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }

    public long method_4490() {
        return handle;
    }
}
