package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renlelor.Harness;
import com.renlelor.standin.StandIn;

import org.junit.Test;

public class CryptoTest extends Harness {

    static final String IV = "Qr5tUv8xYz1aBc4d";

    @Test
    public void serverReadsBackALongRequestWithoutNonXmlChars() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("user_id", "101");
        request.addProperty("name", "Jane \uD83D\uDE00Wanjiru\uFFFE");
        request.addProperty("description", "Monthly savings for the whole of the year, paid in one go by M-Pesa");
        String key = "Ab3dEf6hIj9kLm2n";

        String body = Crypto.encryptAes(key, IV, ResponseUtils.stripControlChars(request + ""));
        assertTrue(body.substring(0, body.indexOf(':')).contains("\n"));
        JsonObject read = StandIn.decrypt(new Crypto(app(), key).encryptRsa(key), body);

        request.addProperty("name", "Jane Wanjiru");
        assertEquals(request, read);
        assertEquals("Jane Wanjiru  ", ResponseUtils.stripControlChars("Jane\tWanjiru\r\n\u0007"));
    }

    @Test
    public void aesKeyIsPaddedWithZerosOrCutTo16Chars() throws Exception {
        assertEquals(Crypto.encryptAes("abc0000000000000", IV, "{}"), Crypto.encryptAes("abc", IV, "{}"));
        assertEquals(Crypto.encryptAes("Ab3dEf6hIj9kLm2n", IV, "{}"), Crypto.encryptAes("Ab3dEf6hIj9kLm2nXYZW", IV, "{}"));
        assertEquals(new JsonObject(), StandIn.decrypt(new Crypto(app(), "abc").encryptRsa("abc"), Crypto.encryptAes("abc", IV, "{}")));
    }
}
