/*
 * Stand-in for the renderer (tests only): replaces android-all's EGLContext, whose EGL has a
 * native class init that fails off a device. Its EGL answers defaults, except that
 * eglChooseConfig reports one config, so libGDX finds OpenGL ES 2.0.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                // Every other EGL call does nothing and returns false or null, unlike a real EGL.
                return method.getReturnType() == boolean.class ? false : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
