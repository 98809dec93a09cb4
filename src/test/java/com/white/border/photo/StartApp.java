/*
 * Starts the app through AppHost up to the main activity and prints the visible part of its decor
 * view tree, one indented line per view. Under Robolectric's native graphics mode it also draws
 * that view into a bitmap and writes it as a PNG. The server is stopped in finally, so it stops
 * even when startup, printing or saving throws.
 */
package com.white.border.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.white.border.photo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the app started as its host does, up to the main screen, which is
 * printed (and saved as target/screens/main.png with native graphics).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.startServer();
        try {
            MainActivity main = AppHost.startToMain();
            System.out.println("== " + main.getClass().getSimpleName() + " shows:");
            print(main.getWindow().getDecorView(), "");
            View screen = main.getWindow().getDecorView();
            // The mode is read from the robolectric.graphicsMode system property, defaulting to
            // LEGACY; only NATIVE draws real pixels.
            if (System.getProperty("robolectric.graphicsMode", "LEGACY").equals(GraphicsMode.Mode.NATIVE.name())) {
                // Sized to the decor view; createBitmap throws IllegalArgumentException if either
                // size is zero.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                File png = new File("target/screens/main.png");
                // Creates target/screens relative to the working directory if it does not exist
                // yet.
                png.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== screen saved to " + png.getAbsolutePath());
            } else {
                System.out.println("== no PNG: Robolectric's native graphics are not available here");
            }
        } finally {
            AppHost.stopServer();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only ids above 0x01000000 are named: framework and app resource ids lie there, while
        // NO_ID and generated ids lie below and have no entry name to look up.
        if (view.getId() > 0x01000000) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof QMUIQQFaceView) line.append(" \"").append(((QMUIQQFaceView) view).getText()).append('"');
        // Prints how many items the list's adapter reports, for example "(2 items)" for the main
        // list.
        if (view instanceof RecyclerView) line.append(" (").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items)");
        System.out.println(line);
        // Children are printed depth first, each level indented two more spaces.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
