package androidx.databinding;

/**
 * The app's merged mapper, which the data-binding compiler generates per app; DataBindingUtil
 * creates it. The app's mapper brings in those of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.minolin.live.DataBinderMapperImpl());
    }
}
