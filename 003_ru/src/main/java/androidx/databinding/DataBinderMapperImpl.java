package androidx.databinding;

/**
 * The app's mapper that DataBindingUtil loads by this name: it joins the front's mapper (and,
 * through its dependencies, the shared library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.obmenia.scales.front.DataBinderMapperImpl());
  }
}
