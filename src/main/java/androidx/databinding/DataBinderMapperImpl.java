package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it hands every layout on to the app's own mapper,
 * which in turn brings in the adapters library's mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syrato.museumibeacon.DataBinderMapperImpl());
  }
}
