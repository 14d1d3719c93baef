/*
 * Checks MoneyUtils' conversions between fen and yuan strings, including the switch to 万 units for
 * large amounts and parsing typed yuan back to fen.
 */
package cc.zenbefen.dongjia.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Prices travel in fen; the screens show yuan, and large amounts in units of 10,000 yuan. */
@RunWith(RobolectricTestRunner.class)
public class MoneyUtilsTest {

    @Test
    public void fenToYuanDropsTrailingZeros() {
        assertEquals("123.45", MoneyUtils.fenToYuanTrimmed(12345));
        assertEquals("12.5", MoneyUtils.fenToYuanTrimmed(1250));
        assertEquals("1", MoneyUtils.fenToYuanTrimmed(100));
    }

    @Test
    public void largeAmountsSwitchToWanRoundingUp() {
        // 9,999,999 fen is 99,999.99 yuan and still shows in yuan; 12,340,000 fen is 123,400 yuan,
        // shown as 12.34万.
        assertEquals("99999.99", MoneyUtils.formatAmountWan(9999999));
        assertEquals("12.34万", MoneyUtils.formatAmountWan(12340000));
        // One fen more makes 12.3400001万, which is rounded up to 12.35.
        assertEquals("12.35万", MoneyUtils.formatAmountWan(12340001));
    }

    @Test
    public void parsingYuanCutsBelowOneFenAndRejectsText() {
        // 1.239 yuan is 123.9 fen; it is cut to 123, not rounded.
        assertEquals(123, MoneyUtils.parseYuanToFen("1.239"));
        assertEquals(0, MoneyUtils.parseYuanToFen(""));
        assertEquals(0, MoneyUtils.parseYuanToFen("abc"));
    }
}
