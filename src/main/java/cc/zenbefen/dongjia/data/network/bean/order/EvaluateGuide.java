package cc.zenbefen.dongjia.data.network.bean.order;

import java.util.List;

/**
 * Hints shown to a buyer writing a rating, one text each.
 */
public class EvaluateGuide {

    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
