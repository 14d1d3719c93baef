/*
 * Mutable row and column pair. of is a static shorthand for the constructor, and the setters let a
 * caller move an existing position in place.
 */
package cc.zenbefen.dongjia.goods.model;

public class GridPosition {

    private int row;
    private int column;

    public static GridPosition of(int row, int column) {
        return new GridPosition(row, column);
    }

    public GridPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
