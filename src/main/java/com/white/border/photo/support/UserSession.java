/*
 * Keeps one shared session per Application object, holding the signed-in user in memory and as
 * JSON under one key in private preferences. The constructor loads from the preferences, saveUser
 * and logout update both the memory and the stored copy, and the getters read memory only.
 */
package com.white.border.photo.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.white.border.photo.App;
import com.white.border.photo.loginAndVip.model.User;

/**
 * The signed-in user, kept as JSON in SharedPreferences so it survives a restart.
 */
public class UserSession {
    private static final String KEY_USER = "user";
    private static UserSession instance;
    /**
     * The one Gson instance, used both to turn the user into JSON and to read it back.
     */
    private final Gson gson = new Gson();
    private final App app = App.getContext();
    /**
     * A null user means no one is signed in, which is what isLoggedIn and isVip check.
     */
    private User user;

    private UserSession() {
        loadUser();
    }

    public static synchronized UserSession getInstance() {
        // A new Application (a new process) starts a new session read from its preferences.
        if (instance == null || instance.app != App.getContext()) instance = new UserSession();
        return instance;
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void loadUser() {
        String json = preferences().getString(KEY_USER, null);
        // With no stored entry the user stays null; otherwise Gson rebuilds the User from the
        // saved JSON.
        user = json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User user) {
        this.user = user;
        // apply writes to disk in the background, but the field is set first, so getUser sees the
        // new user right away.
        preferences().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public User getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        // Only an isVip value of exactly 1 counts as a member; any other value, or no user at all,
        // gives false.
        return user != null && user.getIsVip() == 1;
    }

    public void logout() {
        user = null;
        // Removes the stored key so that the next loadUser, including one in a new process, also
        // finds no user.
        preferences().edit().remove(KEY_USER).apply();
    }
}
