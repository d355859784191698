package androidx.databinding;

/** DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl: merge the app's mapper in. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telvevex.unison.DataBinderMapperImpl());
    }
}
