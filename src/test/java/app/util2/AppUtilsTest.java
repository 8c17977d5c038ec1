/*
 * Checks the formatting in AppUtils. Amounts get thousands separators and a currency prefix, and
 * anything not numeric gives null. Dates come from seconds or from milliseconds, short month names
 * expand to full ones, and lists are parsed from cached JSON. It uses the Robolectric runner
 * directly, without the shared server.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.network.CurrencyFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void amountsShowWithThousandsSeparators() {
        assertEquals("KES 1,234,567.50", AppUtils.formatAmountWithCurrency("KES", "1234567.5"));
        assertEquals("2,500.00", AppUtils.formatAmount("2500"));
        // 1234.5 shown as a whole number becomes 1,235, so the half rounds up.
        assertEquals("KES 1,235", AppUtils.formatAmountWhole("KES", "1234.5"));
        assertEquals("KES 2,000.00", AppUtils.formatBoldAmount("KES", "2000.0").toString());
        assertEquals("KES 1,234,567", new CurrencyFormatter().getFormattedValue(1234567f));
        // A zero value formats as an empty string.
        assertEquals("", new CurrencyFormatter().getFormattedValue(0f));
    }

    @Test
    public void nonNumericAmountsShowBlank() {
        assertNull(AppUtils.formatAmountWithCurrency("KES", "abc"));
        assertNull(AppUtils.formatAmount(""));
        assertNull(AppUtils.formatAmountWhole("KES", null));
        assertNull(AppUtils.formatBoldAmount("KES", "n/a"));
    }

    @Test
    public void datesFromSecondsOrMillisAndMonthNames() {
        // The same instant, given in seconds to one method and in milliseconds to the other.
        assertEquals("Nov 15, 2023", AppUtils.formatShortDate(1700049600L));
        assertEquals("15-11-2023", AppUtils.formatEpochMillisDate(1700049600000L));
        assertEquals("January", AppUtils.expandMonthName("Jan"));
        assertNull(AppUtils.expandMonthName("13"));
    }

    @Test
    public void cachedListsThatDoNotParseAreEmpty() {
        assertEquals(1, AppUtils.parseJson("[{\"id\":\"21\",\"name\":\"Monthly Savings\"}]").size());
        // JSON that is an object rather than an array, or null, gives an empty list.
        assertEquals(0, AppUtils.parseJson("{\"id\":\"21\"}").size());
        assertEquals(0, AppUtils.parseJson(null).size());
    }
}
