/*
 * Holds a list of model Pgc objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Pgc;

import java.util.List;

/**
 *
 * 获取pgc的列表
 */
public class PgcResponse extends BaseResponse{
    public List<Pgc> res;
}
