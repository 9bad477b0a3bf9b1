/* Stand-in for the data-binding runtime (not served here): a mapper and the mappers it depends on. */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/** DataBinderMapper. */
public abstract class a_2 {
    /** collectDependencies. */
    public List<a_2> a() {
        return Collections.emptyList();
    }
}
