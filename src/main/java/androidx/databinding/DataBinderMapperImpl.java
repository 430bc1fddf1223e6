package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name: the app's layouts, merged with those of the
 * libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralviria.main.DataBinderMapperImpl());
  }
}
