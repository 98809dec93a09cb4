package com.white.border.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.white.border.photo.activity.LauncherActivity;
import com.white.border.photo.activity.PrivacyActivity;
import com.white.border.photo.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private static StartActivity start() {
        return AppHost.launch(StartActivity.class, new Intent());
    }

    @Test
    public void agreeOpensLauncherOnceAndLaterStartsSkipTheDialog() {
        StartActivity first = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHost.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LauncherActivity.class.getName(), AppHost.nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        int shown = ShadowDialog.getShownDialogs().size();
        StartActivity later = start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), AppHost.nextStarted(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void refuseFinishesWithNothingOpenedAndAsksAgainNextTime() {
        StartActivity first = start();
        AppHost.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        AppHost.idle(300);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        int shown = ShadowDialog.getShownDialogs().size();
        StartActivity later = start();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!later.isFinishing());
    }

    @Test
    public void linksOpenUserAgreementAndPrivacyPolicy() {
        StartActivity activity = start();
        TextView message = spanned(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {{"用户协议", "user_agreement.html"}, {"隐私政策", "privacy_policy.html"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            PrivacyActivity page = AppHost.launch(PrivacyActivity.class, intent);
            assertEquals(expected[i][0], ((QMUITopBarLayout) page.findViewById(ViewIds.topBar)).getTitleView().getText().toString());
            assertEquals("file:///android_asset/" + expected[i][1], shadowOf((WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl());
        }
        assertTrue(!activity.isFinishing());
    }

    private static TextView spanned(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("《隐私政策》")) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = spanned(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
