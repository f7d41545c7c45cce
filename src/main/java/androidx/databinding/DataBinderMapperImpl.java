package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; the data-binding compiler normally generates it. It hands
 * every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renlavia.app.cleaner.DataBinderMapperImpl());
    }
}
