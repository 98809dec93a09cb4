// Stand-in for the data binding runtime's DataBinderMapper base class (scrambled name kept): a() lists dependent mappers.
package androidx.databinding;

import java.util.List;

public abstract class c {
    public abstract List<c> a();
}
