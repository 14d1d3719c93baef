package cc.zenbefen.dongjia.libmodule.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each element of a list into another type: ListConverter.of(Model::new).transform(beans).
 */
public class ListConverter<F, T> {

    public interface Converter<F, T> {
        T convert(F from);
    }

    private final Converter<F, T> converter;

    private ListConverter(Converter<F, T> converter) {
        this.converter = converter;
    }

    public static <F, T> ListConverter<F, T> of(Converter<F, T> converter) {
        return new ListConverter<>(converter);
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
            result.add(converter.convert(item));
        }
        return result;
    }
}
