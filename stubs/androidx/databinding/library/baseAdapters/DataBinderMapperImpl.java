/* Stand-in for the data-binding adapters' mapper (not served here); it has no layouts of its own. */
package androidx.databinding.library.baseAdapters;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
