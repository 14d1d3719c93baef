package cc.zenbefen.dongjia.model;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a region tree.
 */
public class Region implements Serializable{
	public String rid;//id': 'int, 标识ID',
	public String code;//'code': 'int, 地址编码',
	public String weight;// 权重
	public String prefix;
	public String name;//'name': 'string, 地址名称',
	/**
	 * Holds the parent's code, not its rid. Match it against code to find the parent node.
	 */
	public String parent;//'parent': 'string, 父级code，可用此关联同一结构中的上级地址',
	/**
	 * Child regions of the same type, so the tree can nest to any depth.
	 */
	public List<Region> child;//'child': '[] 孩子地址'
}
