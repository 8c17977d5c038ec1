/*
 * Checks the lenient readers in ResponseUtils. Each getter returns a usable value for a missing or
 * wrongly typed field instead of failing, and parseJson always yields an object. buildTimestampId
 * joins the time in seconds, the user id and the identity with underscores.
 */
package app.network;

import static app.network.ResponseUtils.getDouble;
import static app.network.ResponseUtils.getInt;
import static app.network.ResponseUtils.getJsonArray;
import static app.network.ResponseUtils.getJsonObject;
import static app.network.ResponseUtils.getLong;
import static app.network.ResponseUtils.getString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renlelor.Harness;

import org.junit.Test;

public class ResponseUtilsTest extends Harness {

    /**
     * One row mixes text, numbers, an object and an array, so each getter meets every type.
     */
    static final JsonObject ROW = ResponseUtils.parseJson("{\"name\":\" Emergency Loan \",\"amount\":2500.5,\"status_flag\":\"4\","
            + "\"timestamp_from\":1700049600,\"note\":\"n/a\",\"phone\":\"false\",\"loans\":{},\"loan_details\":[]}");

    @Test
    public void stringsAreTrimmedNumbersReadAsTextAndANoPhoneIsBlank() {
        assertEquals("Emergency Loan", getString(ROW, "name"));
        assertEquals("2500.5", getString(ROW, "amount"));
        // A phone of false or 0 reads as blank, while 0 under balance stays 0, so the blanking is
        // tied to the phone key.
        assertEquals("", getString(ROW, "phone"));
        assertEquals("", getString(ResponseUtils.parseJson("{\"phone\":0}"), "phone"));
        assertEquals("0", getString(ResponseUtils.parseJson("{\"balance\":0}"), "balance"));
    }

    @Test
    public void numbersAreReadFromTextAndUnreadableOrMissingOnesAreZero() {
        // Text holding a number parses; n/a and a missing key give 0.
        assertEquals(4, getInt(ROW, "status_flag"));
        assertEquals(2500.5, getDouble(ROW, "amount"), 0);
        assertEquals(1700049600L, getLong(ROW, "timestamp_from"));
        assertEquals(0, getInt(ROW, "note"));
        assertEquals(0, getDouble(ROW, "note"), 0);
        assertEquals(0, getInt(ROW, "missing"));
    }

    @Test
    public void missingOrWrongTypedValuesGiveEmptyOnes() {
        assertEquals("", getString(ROW, "missing"));
        // An object read as text is blank, and read as an array it gives an empty array.
        assertEquals("", getString(ROW, "loans"));
        assertEquals(0, getJsonArray(ROW, "loans").size());
        assertEquals(0, getJsonArray(ROW, "missing").size());
        assertEquals(0, getJsonObject(ROW, "loan_details").size());
        assertEquals(new JsonObject(), ResponseUtils.parseJson(null));
        assertEquals(new JsonObject(), ResponseUtils.parseJson("[1]"));
        assertEquals(new JsonObject(), ResponseUtils.parseJson("not json"));
    }

    @Test
    public void requestIdIsSecondsUserAndIdentity() {
        signIn("11");
        // Taken in seconds before the call, so the time in the id must fall between this and the
        // time read afterwards.
        long before = System.currentTimeMillis() / 1000;
        String[] id = ResponseUtils.buildTimestampId(app()).split("_");
        assertTrue(Long.parseLong(id[0]) >= before && Long.parseLong(id[0]) <= System.currentTimeMillis() / 1000);
        assertEquals("101", id[1]);
        assertEquals("254712345678", id[2]);
    }
}
