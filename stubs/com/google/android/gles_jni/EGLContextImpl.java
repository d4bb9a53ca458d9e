/*
 * Stand-in for the renderer (tests only): replaces android-all's EGLContextImpl, which builds a
 * GLImpl whose native class init fails off a device. EGL10.EGL_NO_CONTEXT is one of these.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Null here, where Android's returns the context's GL implementation.
        return null;
    }
}
