// Stand-in for the data binding runtime's DataBinderMapper base class: collectDependencies() lists dependent mappers.
package androidx.databinding;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract List<DataBinderMapper> collectDependencies();
}
