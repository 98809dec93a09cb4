// Stand-in for Anko's AnkoInternals: starts an activity with the pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            // Boxed primitives and String go in as Serializable; Bundle's typed getters read them back.
            if (value instanceof Parcelable)
                intent.putExtra(param.getFirst(), (Parcelable) value);
            else if (value == null || value instanceof Serializable)
                intent.putExtra(param.getFirst(), (Serializable) value);
            else if (value instanceof CharSequence)
                intent.putExtra(param.getFirst(), (CharSequence) value);
            else
                throw new IllegalArgumentException("Intent extra " + param.getFirst() + " has wrong type " + value.getClass().getName());
        }
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
