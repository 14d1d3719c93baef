/*
 * Reuses the refusal screen with its own title and input hint, changing only what the typed text
 * is sent as: a request for the user to modify.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

/**
 * 匠人请用户修改定制需求，写明要改什么；同拒绝页，只是提交的是修改请求。
 */
public class SellerCustomSetModifyActivity extends SellerCustomRefuseActivity {

    @Override
    protected String getPageTitle() {
        return "请用户修改";
    }

    @Override
    protected String getHintText() {
        return "请写明需要用户修改的内容";
    }

    @Override
    protected void submit(String reason) {
        viewModel.askModify(customizationId, reason);
    }
}
