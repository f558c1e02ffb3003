package androidx.databinding;

/**
 * The root data-binding mapper that {@link DataBindingUtil} loads by this name; the data-binding
 * compiler writes it for each app. It hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new me.com.bravono.DataBinderMapperImpl());
  }
}
