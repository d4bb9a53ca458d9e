/*
 * Stand-in for the GL thread (tests and the README's start command): under Robolectric no GL
 * thread draws frames, so this starts AndroidLauncher, creates and sizes its 480x800 surface
 * (which runs create()), renders frames paced like a device (about 60 a second) and sends taps
 * through the GL view. Nothing is drawn: the renderer is a stand-in too.
 */
package it.nordelio.cardplusplus;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GLThreadStandIn {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    /**
     * Every GL10 call returns null or does nothing, and glGetString always answers "OpenGL ES
     * 2.0", unlike a real context, which reports its actual state and version.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher launcher;
    private AndroidGraphics graphics;

    /** Starts the launcher, then its surface, which runs create(), and renders one frame. */
    public GLThreadStandIn start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
        return frames(1);
    }

    public GLThreadStandIn frames(int count) {
        for (int i = 0; i < count; i++) {
            // Frames are paced by sleeping 16 ms before each, where a real GL thread follows the
            // display; seconds(1) thus renders 60 frames.
            LockSupport.parkNanos(16_000_000L);
            graphics.onDrawFrame(GL);
        }
        return this;
    }

    public CardPlusPlusGame game() {
        return (CardPlusPlusGame) launcher.getApplicationListener();
    }

    public String state() {
        return game().stateManager.getCurrentStateName();
    }

    public GLThreadStandIn seconds(float seconds) {
        return frames(Math.round(seconds * 60));
    }

    /** A finger down and up at a world position x, y (480x800, y up), a frame each. */
    public GLThreadStandIn tap(int... at) {
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        return touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    private GLThreadStandIn touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0));
        return frames(1);
    }

    /** The start command: the game from its launcher, frames rendered for -Dseconds (3). */
    @Test
    public void run() {
        start().seconds(Float.parseFloat(System.getProperty("seconds", "3")));
        System.out.println("Rendered " + Gdx.graphics.getFrameId() + " frames at " + Gdx.graphics.getFramesPerSecond()
                + " fps on " + state());
    }
}
