/*
 * Static helpers shared by the Robolectric screen tests. Each helper drives the main looper itself
 * before it reads views. waitFor polls a condition, row forces the RecyclerView to lay out so view
 * holders exist, and clickPopupItem finds the ListView inside the latest popup window and clicks
 * it.
 */
package com.alroria.caldaren.videosapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helpers: wait on the main looper, read list rows, pick a popup item. */
public final class Screens {

    /** Runs the main looper, letting background tasks finish, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // There are at most 200 rounds of 50 ms. The real sleep gives background threads time, and
        // idleFor advances the looper clock. The loop ends quietly on timeout, so callers must
        // assert the outcome themselves.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The row at an adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates view holders only after measure and layout. The fixed 1080 by
        // 5000 pixel area leaves room for the handful of rows the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // A position that was not laid out has no holder. Reading itemView then throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks an item of the popup menu shown last. */
    public static void clickPopupItem(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The item is clicked with a null view and an ID of 0. Only the position selects the menu
        // entry.
        findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
