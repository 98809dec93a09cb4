/*
 * Binds and releases LauncherActivity's splash container: the constructor looks it up in the given
 * view, and unbind clears both that field and the stored activity.
 */
package com.white.border.photo.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.white.border.photo.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    // Throws if the view has no splash container or if it is not a FrameLayout.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    if (target != null) target.mSplashContainer = null;
    target = null;
  }
}
