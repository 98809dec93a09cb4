/*
 * Tests the consent dialog that StartActivity shows. Accepting opens LauncherActivity and is
 * remembered, so a second start goes straight through with no new dialog. Refusing finishes the
 * activity, opens nothing and leaves the question open for the next start. The two clickable spans
 * in the dialog text each open PrivacyActivity with a type extra.
 */
package com.white.border.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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

        // Counting shown dialogs before the second start lets the test prove that the later start
        // added none.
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
        // Idles 300 ms more, so that a start posted with a delay after the refusal would be caught
        // by the null check.
        AppHost.idle(300);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        int shown = ShadowDialog.getShownDialogs().size();
        StartActivity later = start();
        // Exactly one more dialog: the refusal was not stored, so the question is asked again.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!later.isFinishing());
    }

    @Test
    public void linksOpenUserAgreementAndPrivacyPolicy() {
        StartActivity activity = start();
        // Finds the dialog's message view by a link label it contains; its text is a Spanned that
        // carries the ClickableSpans.
        TextView message = (TextView) AppHost.inDialog("《隐私政策》");
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            String label = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The span over 《用户协议》 must send type 1 and every other span type 0; the label doubles
            // as the assertion message.
            assertEquals(label, label.equals("《用户协议》") ? 1 : 0, intent.getIntExtra("type", -1));
        }
        assertTrue(!activity.isFinishing());
    }
}
