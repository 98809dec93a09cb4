// Stand-in for Anko's AnkoInternals: starts an activity with the pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        // Callers pass boxed primitives: as Serializable extras Bundle's typed getters read them back.
        for (Pair<String, ?> param : params)
            intent.putExtra(param.getFirst(), (Serializable) param.getSecond());
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
