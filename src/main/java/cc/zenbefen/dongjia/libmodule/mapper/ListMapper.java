package cc.zenbefen.dongjia.libmodule.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each element of a list to another type: ListMapper.of(mapper).transform(beans).
 */
public class ListMapper<F, T> {

    public interface Mapper<F, T> {
        T map(F from);
    }

    private final Mapper<F, T> mapper;

    private ListMapper(Mapper<F, T> mapper) {
        this.mapper = mapper;
    }

    public static <F, T> ListMapper<F, T> of(Mapper<F, T> mapper) {
        return new ListMapper<>(mapper);
    }

    /**
     * A new list in the same order; a null list gives an empty one.
     */
    public List<T> transform(List<? extends F> list) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (F item : list) {
            result.add(mapper.map(item));
        }
        return result;
    }
}
