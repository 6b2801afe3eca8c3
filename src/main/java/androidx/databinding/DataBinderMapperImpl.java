package androidx.databinding;

import app.databinding.mapper.LayoutBinderMapper;

/**
 * The app's mapper, as a data binding build generates it for each app: DataBindingUtil asks it for
 * every layout. It holds the app's LayoutBinderMapper, whose dependencies (the base adapters and
 * dialog mappers) join it through addMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new LayoutBinderMapper());
    }
}
