/*
 * Shared int constants, all from 0 to 12 except 9911. Many names carry the same value:
 * CODE_TRIO_ONE, CODE_PAIR_ONE and CODE_SINGLE_ONE are all 1, so a switch can use only one name
 * from any equal set as a case label.
 */
package cc.zenbefen.dongjia.scene.socket;

public interface  SocketCodes {



    int CODE_FOUR = 4;
    int CODE_SECOND_TRIO_ONE = 1;
    int CODE_SECOND_TRIO_TWO = 2;
    int CODE_SECOND_TRIO_THREE = 3;
    int CODE_TRAILING_ONE = 1;
    int CODE_FINAL_ONE = 1;
    int CODE_TRIO_ONE = 1;
    int CODE_TRIO_TWO = 2;
    int CODE_TRIO_THREE = 3;
    int CODE_PAIR_ONE = 1;
    int CODE_PAIR_TWO = 2;
    int CODE_SINGLE_ONE = 1;
    int CODE_SINGLE_ZERO = 0;
    int CODE_ZERO_TRIO_ZERO = 0;
    int CODE_ZERO_TRIO_ONE = 1;
    int CODE_ZERO_TRIO_TWO = 2;
    /**
     * CODE_SERIES_ZERO to CODE_SERIES_TWELVE run consecutively from 0 to 12.
     */
    int CODE_SERIES_ZERO = 0;
    int CODE_SERIES_ONE = 1;
    int CODE_SERIES_TWO = 2;
    int CODE_SERIES_THREE = 3;
    int CODE_SERIES_FOUR = 4;
    int CODE_SERIES_FIVE = 5;
    int CODE_SERIES_SIX = 6;
    int CODE_SERIES_SEVEN = 7;
    int CODE_SERIES_EIGHT = 8;
    int CODE_SERIES_NINE = 9;
    int CODE_SERIES_TEN = 10;
    int CODE_SERIES_ELEVEN = 11;
    int CODE_SERIES_TWELVE = 12;
    int CODE_LAST_FOUR = 4;
    int CODE_9911 = 9911;

}
