/*
 * Shows a dialog with a colour preview strip and one 0–255 slider per channel. Every slider writes
 * its channel straight into the shared color field and repaints the preview, and OK passes that
 * field to the listener. Call setColor and setOnColorListener before the dialog is created, since
 * onCreateDialog reads them when it builds the views.
 */
package com.white.border.photo.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Picks a colour with red, green and blue sliders (and alpha when asked for) over a preview.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorListener {
        void onEnsure(int color);
    }

    private final boolean showAlpha;
    /**
     * The colour being edited, starting as opaque black; the sliders change it in place.
     */
    private int color = Color.BLACK;
    private OnColorListener listener;

    public ColorPickerDialog() {
        this(false);
    }

    public ColorPickerDialog(boolean showAlpha) {
        this.showAlpha = showAlpha;
    }

    public ColorPickerDialog setColor(int color) {
        // Without the alpha slider the colour is forced opaque: 0x00336699 becomes 0xFF336699.
        this.color = showAlpha ? color : color | 0xFF000000;
        return this;
    }

    public ColorPickerDialog setOnColorListener(OnColorListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 16 dp in pixels, used for the side and top padding; three times this sets the height of
        // the preview and of each slider.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        View preview = new View(requireContext());
        preview.setBackgroundColor(color);
        layout.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
        // Bit shifts of the channels in order: alpha, red, green, blue.
        int[] shifts = showAlpha ? new int[]{24, 16, 8, 0} : new int[]{16, 8, 0};
        // The lambda below captures each shift, so every slider edits only its own channel.
        for (int shift : shifts) {
            SeekBar seekBar = new SeekBar(requireContext());
            seekBar.setMax(255);
            // Moves the channel down to the lowest byte; for 0xFF336699 with shift 8 this gives
            // 0x66.
            seekBar.setProgress(color >>> shift & 0xFF);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Clears the channel's byte and puts in the new one; for 0xFF112233 with shift
                    // 8 and progress 0x80, the result is 0xFF118033.
                    color = color & ~(0xFF << shift) | progress << shift;
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            layout.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择颜色")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Sends the colour as it stands when OK is pressed; Cancel sends nothing.
                    if (listener != null) listener.onEnsure(color);
                })
                .create();
    }
}
