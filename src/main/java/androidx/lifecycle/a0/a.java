/*
 * Holds one int constant in a static final field, which callers read without making an instance.
 */
package androidx.lifecycle.a0;

public final class a {
    public static final int a = 2131231295;
}
