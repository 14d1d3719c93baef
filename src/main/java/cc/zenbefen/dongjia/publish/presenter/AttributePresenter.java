/*
 * Subscribes to the model's attribute request for one category and maps each CategoryAttributeBean
 * to an Attribute. On success it hides loading and shows the list; on failure it hides loading and
 * toasts the error message. The view must be attached before the reply arrives, since both paths
 * call it.
 */
package cc.zenbefen.dongjia.publish.presenter;

import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.publish.contract.AttributeContract;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.model.data.Attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the attributes of a category and turns them into the list rows' Attribute.
 */
public class AttributePresenter implements AttributeContract.AttributePresenter {

    private final PublishModelProvider model;
    private AttributeContract.AttributeView view;

    public AttributePresenter(PublishModelProvider model) {
        this.model = model;
    }

    @Override
    public void attachView(AttributeContract.AttributeView view) {
        this.view = view;
    }

    @Override
    public void loadAttributes(long categoryId) {
        model.getAttributes(categoryId).subscribe(beans -> {
            List<Attribute> attributes = new ArrayList<>();
            for (CategoryAttributeBean bean : beans) {
                attributes.add(toAttribute(bean));
            }
            view.hideLoading();
            view.showAttributes(attributes);
        }, throwable -> {
            view.hideLoading();
            ToastUtils.show(view.getContext(), throwable.getMessage());
        });
    }

    private static Attribute toAttribute(CategoryAttributeBean bean) {
        Attribute attribute = new Attribute();
        attribute.setAttributeId(bean.getRelationId());
        attribute.setAttributeName(bean.getAttributeName());
        attribute.setType(bean.getOptionType());
        attribute.setMany(bean.getMany());
        // required becomes 1 or 0 because Attribute.checkValuesValid treats only 1 as required.
        attribute.setRequired(bean.isRequired() ? 1 : 0);
        attribute.setNumber(bean.isNumber());
        attribute.setUnit(bean.getUnit());
        // A null enum list keeps Attribute's empty default. Otherwise the enums are copied into a
        // new list, so edits to the Attribute's enums leave the bean alone.
        if (bean.getEnumList() != null) {
            attribute.setEnums(new ArrayList<>(bean.getEnumList()));
        }
        return attribute;
    }
}
