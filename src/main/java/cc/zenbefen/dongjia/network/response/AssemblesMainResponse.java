/*
 * Reply carrying one AssemblesMain object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.AssemblesMain;

public class AssemblesMainResponse extends BaseResponse{
    public AssemblesMain res;
}
