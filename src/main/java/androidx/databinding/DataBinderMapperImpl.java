package androidx.databinding;

/**
 * The registry that DataBindingUtil loads: it hands the app's layouts to AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.normerex.watizit.AppDataBinderMapper());
    }
}
