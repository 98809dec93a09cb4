package com.white.border.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import com.doris.meitulib.sticker.Sticker;
import com.white.border.photo.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtils {

    /**
     * Draws the view, with its children, into a new bitmap of the view's size.
     */
    public static Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the stickers over the bitmap. Their matrices are in the sticker view's coordinates,
     * which cover the same area as the bitmap.
     */
    public static Bitmap drawStickers(Bitmap bitmap, List<Sticker> stickers) {
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        return result;
    }

    /**
     * Writes the bitmap as a JPEG into the app's save directory under a new name and tells the
     * media scanner.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(App.getContext().getSavePath());
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        for (int i = 1; file.exists(); i++) file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
