package androidx.databinding;

/**
 * The app's merged binder mapper, which DataBindingUtil loads by this name: it hands each layout to
 * the service module's mapper (generated code, written in the form the binding compiler gives it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.obmenia.scales.service.DataBinderMapperImpl());
  }
}
