/*
 * Saves a snapshot of a screen and checks what a player can see and touch on it. check() first
 * calls dump(), which writes a PNG and an indented view list to target/screens. It then walks the
 * view tree and reports each identified control or text that has no size or lies outside the
 * window, unless it sits inside a scrolling container. touch() sends a finger's down and up events
 * at the middle of a control and then runs the main looper, so click handlers have finished when
 * it returns.
 */
package com.q1.sdk.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What a player sees of a screen: its picture and view list (target/screens), the controls and
 * texts that are 0 px or lie off the screen, and a touch at a control's place.
 */
public final class Screens {
    private Screens() {
    }

    /** Saves the screen and returns what a player can't see or reach on it. */
    public static List<String> check(View root, String name) {
        // The files are written before any checking, so a failing test still leaves the picture
        // and view list of the screen it failed on.
        dump(root, name);
        List<String> faults = new ArrayList<>();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        // The root's size is in pixels, the same unit as the display metrics, so a 1100x1920
        // window on a 1080x1920 screen is reported here.
        if (root.getWidth() > screen.widthPixels || root.getHeight() > screen.heightPixels) {
            faults.add(name + ": the window is " + root.getWidth() + "x" + root.getHeight() + " px, larger than the screen");
        }
        // The root is passed twice: once as the frame every place is tested against, and once as
        // the first view to walk.
        collect(root, root, name, false, faults);
        return faults;
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so a GONE or
     * INVISIBLE group reports nothing. The scrolled flag comes from the ancestors, so a scroll
     * container's own place is still checked.
     */
    private static void collect(View root, View view, String name, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && isControlOrText(view)) {
            Rect place = place(view);
            // A zero size is reported even inside a scroller, and it takes the place of the
            // off-screen check. In a 1080x1920 window, a 100x80 button at (10,1900) has place
            // [10,1900][110,1980] and is reported as off the screen.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + ": " + idName(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place)) {
                faults.add(name + ": " + idName(view) + " at " + place + " is off the screen");
            }
        }
        if (view instanceof ViewGroup) {
            // Once a scroller is met, the flag stays true for all deeper views, because their
            // window places depend on the scroll position. Other scrolling classes are matched by
            // name.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView
                    || view.getClass().getName().contains("RecyclerView") || view.getClass().getName().contains("ViewPager");
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(root, group.getChildAt(i), name, scrolls, faults);
            }
        }
    }

    private static boolean isControlOrText(View view) {
        // Counts as a control or a text: anything clickable, an edit field, a checkable button, a
        // TextView with non-empty text, or an ImageView that has a drawable. An empty label is
        // therefore never checked.
        return view.isClickable() || view instanceof EditText || view instanceof CompoundButton
                || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
    }

    /** A tap at the middle of the control's place on its window, as a finger gives it. */
    public static void touch(View control) {
        View root = control.getRootView();
        Rect place = place(control);
        Rect seen = new Rect();
        // The tap fails the test, not just misses, when the control is not shown, clipped out of
        // view, 0 px, or not wholly inside its root view.
        assertTrue(idName(control) + " can't be seen to be touched: " + place,
                control.isShown() && control.getGlobalVisibleRect(seen) && !place.isEmpty()
                        && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place));
        SystemClock.sleep(510); // past the SDK's double-tap guard
        long now = SystemClock.uptimeMillis();
        float x = place.exactCenterX();
        float y = place.exactCenterY();
        // The down and up events share a down time, and the up event is 50 ms later. Both have no
        // meta state.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Events go through the root, so parents and overlays get them first, as with a real
        // finger. A view covering the control would receive the tap instead.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // The events are recycled only after both dispatches have returned.
        down.recycle();
        up.recycle();
        // Runs what the tap posted to the main looper, such as performClick and dialog changes,
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a player sees under that view. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() needs the view and all its ancestors to be visible. Children of a hidden group
        // are still visited, but they add nothing. Empty texts of shown views are included as "".
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view's place on its window. */
    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, the same frame that check() and touch() compare against the root's
        // 0,0 to width,height rectangle.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String idName(View view) {
        try {
            // A view whose id has no resource entry makes the lookup throw, and its simple class
            // name is used instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The screen's picture and its views' places, for a reader. */
    public static void dump(View root, String name) {
        File dir = new File("target/screens");
        dir.mkdirs();
        try {
            // Bitmap.createBitmap rejects a 0 width or height, so a root that is not laid out
            // still gives a 1x1 picture.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFF808080); // the dimmed game behind a dialog
            root.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder sb = new StringBuilder();
            list(root, root, 0, sb);
            try (FileWriter writer = new FileWriter(new File(dir, name + ".txt"))) {
                writer.write(sb.toString());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void list(View root, View view, int depth, StringBuilder sb) {
        // Each view gives one line, indented two spaces per level, for example `    Button btn_ok
        // [10,20][110,100] "OK"`. The word gone or invisible follows the id name when the view is
        // not VISIBLE.
        sb.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(' ')
                .append(view.getId() == View.NO_ID ? "" : idName(view))
                .append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible")
                .append(' ').append(place(view).toShortString());
        if (view instanceof TextView) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        sb.append('\n');
        // The children of a GONE group are left out, but those of an INVISIBLE group are still
        // listed.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(root, group.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
