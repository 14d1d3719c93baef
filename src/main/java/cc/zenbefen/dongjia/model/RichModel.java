/*
 * Declares RichModel, an empty class with no fields or methods.
 */
package cc.zenbefen.dongjia.model;

public class RichModel{
	
}
