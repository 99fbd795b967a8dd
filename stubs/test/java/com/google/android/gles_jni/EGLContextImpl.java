// A plain stand-in for the device's EGL context so the game runs under Robolectric: it takes the
// place of the framework's EGLContextImpl (whose GL needs natives) and has no GL of its own.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() { return null; }
}
