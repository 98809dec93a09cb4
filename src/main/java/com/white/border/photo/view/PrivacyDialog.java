/*
 * Shows a one-time consent dialog with two links in the text that open the agreement pages.
 * Accepting saves a flag in private preferences, so later calls return false at once; declining
 * saves nothing, so the dialog comes back on the next call.
 */
package com.white.border.photo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.white.border.photo.R;
import com.white.border.photo.activity.PrivacyActivity;

/**
 * First-run consent to the user agreement and privacy policy. Once accepted it is not shown again.
 */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Preference key whose true value means the user has already accepted.
     */
    private static final String KEY_AGREED = "privacy_agreed";

    /**
     * Shows the dialog unless it was accepted before. Returns whether it showed.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // Already accepted: nothing is shown and neither listener method is called.
        if (preferences.getBoolean(KEY_AGREED, false)) return false;
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name)
                + "！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读");
        // Type 1 opens the user agreement and type 0 the privacy policy in PrivacyActivity.
        appendLink(text, activity, "《用户协议》", 1);
        text.append("和");
        appendLink(text, activity, "《隐私政策》", 0);
        text.append("，同意后即可开始使用我们的服务。");
        TextView message = new TextView(activity);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(text);
        // Without LinkMovementMethod the clickable spans would not react to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before the listener runs, so the dialog stays hidden even
                    // if the listener restarts or closes the screen.
                    preferences.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .show();
        // True only means the dialog is now showing; the user's choice arrives later through the
        // listener.
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, Context context, String label, int type) {
        // The span covers exactly the label just appended, from the old length to the new one.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.LAUNCHER.start(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
