// A plain stand-in for the device's GPU so the game runs under Robolectric: a Robolectric shadow of
// GLES20 that hands out fresh non-zero ids, reports compiled shaders and linked programs, and a
// version string. Every other GLES20 call stays Robolectric's default (does nothing, returns 0).
package com.ginrummy.game.stubs;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int nextId = 1;

    private static synchronized int fresh() { return nextId++; }

    private static int status(int pname) {
        // Every shader reads as compiled and every program as linked, whatever the source, unlike
        // real GL, which reports the actual result; any other pname, such as GL_INFO_LOG_LENGTH,
        // reads 0.
        return pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? 1 : 0;
    }

    @Implementation protected static int glCreateShader(int type) { return fresh(); }
    @Implementation protected static int glCreateProgram() { return fresh(); }

    @Implementation protected static void glGenTextures(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) ids[offset + i] = fresh();
    }
    @Implementation protected static void glGenTextures(int n, IntBuffer ids) {
        for (int i = 0; i < n; i++) ids.put(ids.position() + i, fresh());
    }
    @Implementation protected static void glGenBuffers(int n, int[] ids, int offset) {
        for (int i = 0; i < n; i++) ids[offset + i] = fresh();
    }
    @Implementation protected static void glGenBuffers(int n, IntBuffer ids) {
        for (int i = 0; i < n; i++) ids.put(ids.position() + i, fresh());
    }

    @Implementation protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = status(pname);
    }
    @Implementation protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), status(pname));
    }
    @Implementation protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = status(pname);
    }
    @Implementation protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), status(pname));
    }

    @Implementation protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
    }
}
