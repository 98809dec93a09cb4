/*
 * Carries no data; LoginActivity posts one on the default EventBus after a successful login as a
 * bare signal.
 */
package com.white.border.photo.loginAndVip.model;

public class UserEvent {
}
