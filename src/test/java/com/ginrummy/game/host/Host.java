/*
 * Runs the game's launcher under Robolectric at 1280 by 720 and drives it like a device. The
 * constructor resets the game's statics, builds the activity and gives its graphics a GL10 and a
 * surface size; frame then draws one frame and drains the main looper. tap, drag and back send
 * Android events with a frame after each, and buttons walks the input stage's actors, which press
 * uses to tap by word.
 */
package com.ginrummy.game.host;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.ginrummy.game.AndroidLauncher;

import app.core.manager.EventScheduler;
import app.core.manager.MovableManager;
import app.game.AssetStore;
import app.game.GameScreen;
import app.util.DebugFlags;
import c.d.b.a.a.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The host's part: starts the game under Robolectric, draws its frames and hands it input. */
public class Host {
    /** A visible button: its word and its centre in screen pixels (top-left origin). */
    public static class Seen {
        /**
         * word is a button's label text, or for an image button the folder of its up drawable.
         */
        public final String word;
        public final int x, y;

        Seen(String word, int x, int y) { this.word = word; this.x = x; this.y = y; }

        @Override public String toString() { return word + " " + x + " " + y; }
    }

    public static final int WIDTH = 1280, HEIGHT = 720;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    private final boolean realTime;
    /**
     * A GL10 that needs no device; its glGetString gives fixed texts, with one of its own for
     * GL_VERSION.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
        (proxy, method, args) -> method.getName().equals("glGetString")
            ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in") : null);

    /** realTime: frames come about 60 a second; otherwise as fast as they can, each one 1/60 s of game time. */
    public Host(boolean realTime) {
        this.realTime = realTime;
        // This runs before the activity is built, so the game starts from first-loaded values, not
        // from those a previous test left.
        forgetEarlierRuns();
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // The surface is created and sized before any frame is drawn; 0.1 s is then six frames.
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(0.1f);
    }

    /** Tests share one JVM: a start begins as a new process would, with the game's statics as first loaded. */
    private static void forgetEarlierRuns() {
        EventScheduler.instance.handlers.clear();
        EventScheduler.instance.timedEvents.clear();
        EventScheduler.instance.queuedKeys.clear();
        MovableManager.instance.clear();
        AssetStore.INSTANCE.cache.clear();
        GameScreen.finishedGameCount = 0;
        InterstitialAd.failLoads = false;
        DebugFlags.soundEnabled = true;
        DebugFlags.musicOn = true;
        DebugFlags.currentTheme = "Classic";
        DebugFlags.winScore = DebugFlags.savedWinScore = 100;
        DebugFlags.knockThreshold = DebugFlags.savedKnockThreshold = 10;
        DebugFlags.opponentFace = "other/faces/enemy_1";
        DebugFlags.playerScore = DebugFlags.enemyScore = 0;
    }

    public void frames(float seconds) {
        // The count is seconds × 60, rounded, but at least one: 0.3 gives 18 frames, while 0 or
        // 0.005 gives one.
        for (int i = Math.max(1, Math.round(seconds * 60)); i > 0; i--) frame();
    }

    private void frame() {
        if (realTime) {
            sleep(16);
        } else {
            // Back-dates the last frame by 1/60 s, so the delta the next draw measures is one
            // sixtieth whatever the wall clock did.
            setLastFrameTime(System.nanoTime() - 1_000_000_000L / 60);
        }
        graphics.onDrawFrame(gl10);
        // Runs what the game posted to the main thread during the frame, so it takes effect before
        // the next step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try { Thread.sleep(millis); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private void setLastFrameTime(long nanos) {
        try {
            // Reaches the private lastFrameTime field by reflection; if that field is renamed or
            // removed, every frame that is not real time fails with a RuntimeException.
            Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            f.setAccessible(true);
            f.setLong(graphics, nanos);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Down and up each get one frame, and the 18 frames after them let the tap's effects play
        // out.
        frames(0.3f);
    }

    /** Taps the visible button with that word. */
    public void press(String word) {
        // Takes the first match in tree order; if there is none, the error lists every visible
        // button.
        Seen b = buttons().stream().filter(s -> s.word.equals(word)).findFirst()
            .orElseThrow(() -> new AssertionError(word + " not among " + buttons()));
        tap(b.x, b.y);
    }

    public void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // A drag lasts longer than a tap in real time too: the game tells them apart by the clock.
        for (int i = 1; i <= 10; i++) {
            sleep(25);
            // Move i is i/10 of the way in integer arithmetic: from (0,0) to (100,50) the third
            // move lands at (30,15). Ten sleeps of 25 ms make the drag last at least 250 ms.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(0.3f);
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The frame between down and up makes the two get handled in separate frames.
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(0.3f);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys; x and y are screen pixels.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
        // A frame after each event lets the game handle it before the next one arrives.
        frame();
    }

    /** The stage that gets input now, or null. */
    public static Stage stage() {
        InputProcessor p = Gdx.input.getInputProcessor();
        if (p instanceof InputMultiplexer) {
            // Under a multiplexer the first Stage among its processors wins; with none, or no
            // processor at all, the result is null.
            for (InputProcessor q : ((InputMultiplexer) p).getProcessors()) if (q instanceof Stage) return (Stage) q;
        }
        return p instanceof Stage ? (Stage) p : null;
    }

    /** The visible buttons of the input stage (touchable or not) whose centres are on the screen. */
    public List<Seen> buttons() {
        List<Seen> out = new ArrayList<>();
        Stage stage = stage();
        if (stage != null) collect(stage, stage.getRoot(), out);
        return out;
    }

    public List<String> words() {
        List<String> out = new ArrayList<>();
        for (Seen b : buttons()) out.add(b.word);
        return out;
    }

    private static void collect(Stage stage, Actor actor, List<Seen> out) {
        // A hidden actor hides its whole subtree.
        if (!actor.isVisible()) return;
        if (actor instanceof Button) {
            Vector2 c = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            int x = Math.round(c.x), y = Math.round(c.y);
            // Only centres with 0 ≤ x < 1280 and 0 ≤ y < 720 count, so a button centred at x =
            // 1280 is left out.
            if (x >= 0 && x < WIDTH && y >= 0 && y < HEIGHT) out.add(new Seen(word((Button) actor), x, y));
        }
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(stage, child, out);
    }

    private static String word(Button button) {
        if (button instanceof TextButton) return ((TextButton) button).getText().toString();
        Object up = button.getStyle().up;
        String name = up instanceof BaseDrawable ? ((BaseDrawable) up).getName() : null;
        // An image button whose up drawable is not a named BaseDrawable is listed as ?.
        if (name == null) return "?";
        String[] parts = name.split("/");
        // The folder holding the drawable names the button: "ui/help_button/up" gives
        // "help_button", and a name with no slash is kept whole.
        return parts.length > 1 ? parts[parts.length - 2] : name;
    }
}
