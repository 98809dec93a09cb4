// Stand-in for XXPermissions' OnPermissionCallback (scrambled name kept): a = granted, b = denied.
package f.c.a;

import java.util.List;

public interface d_2 {
    void a(List<String> granted, boolean all);

    default void b(List<String> denied, boolean never) {
    }
}
