/*
 * Pairs a board's details with one goods item, through plain getters and setters.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.data.network.bean.BoardDetails;

public class BoardGoodsDetails {
	private BoardDetails board;
	private GoodsItem item;

	public BoardDetails getBoard() {
		return board;
	}

	public void setBoard(BoardDetails board) {
		this.board = board;
	}

	public GoodsItem getItem() {
		return item;
	}

	public void setItem(GoodsItem item) {
		this.item = item;
	}
}
