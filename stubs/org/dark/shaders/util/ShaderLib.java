// Stand-in for GraphicsLib's ShaderLib: no shaders here, init only marks the library ready.
package org.dark.shaders.util;

public class ShaderLib {
    public static boolean initialized = false;

    public static void init() { initialized = true; }
}
