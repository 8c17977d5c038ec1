/*
 * Static helpers for formatting dates and amounts, validating input, checking connectivity,
 * parsing JSON arrays and setting up OkHttp for TLS 1.2 on older Android versions. The date
 * formatters share the static date and dateFormat fields and overwrite them on each call. The
 * number formatters parse through float and return null when the input does not parse, so callers
 * get null rather than an exception.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import okhttp3.TlsVersion;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public class AppUtils extends Activity {

    //Date formatter
    public static Date date = new Date();
    public static SimpleDateFormat dateFormat;

    /**
     * Gives the suffix for each day of the month, indexed by the day itself: index 1 is "st", 22
     * is "nd" and 13 is "th". Index 0 is padding, and the table stops at 31.
     */
    private static final String[] daySuffixes =
            {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                    "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
                    "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
                    "th", "st"};

    //Get formatted date from a timestamp in seconds
    public static String formatEpochSecondsDate(long seconds) {

        String date = null;

        try {

            dateFormat = new SimpleDateFormat("dd-MM-y", Locale.getDefault());
            // Seconds are scaled to milliseconds. An input of 0 formats as "01-01-1970" when the
            // default time zone is UTC.
            AppUtils.date = new Date(seconds * 1000);
            date = dateFormat.format(AppUtils.date);

            return date;

        } catch (Exception e) {

        }

        return date;
    }

    public static String formatEpochMillisDate(long millis) {

        String date = null;

        try {

            dateFormat = new SimpleDateFormat("dd-MM-y", Locale.getDefault());
            AppUtils.date = new Date(millis);

            date = dateFormat.format(AppUtils.date);

            return date;

        } catch (Exception e) {

        }

        return date;
    }

    public static String formatAmount(String amount) {

        try {
            // With an English default locale, "1234.5" becomes "1,234.50". A float keeps about
            // seven significant digits, so "12345678.91" prints as "12,345,679.00".
            return String.format(Locale.getDefault(), "%,.2f", Float.parseFloat(amount));
        } catch (Exception e) {
        }

        return null;
    }

    public static String formatAmountWithCurrency(String currency, String amount) {

        try {
            return String.format(Locale.getDefault(),"%s %,.2f", currency, Float.parseFloat(amount));
        } catch (Exception e) {
        }
        return null;
    }

    public static String formatAmountWhole(String currency, String amount) {

        try {
            // %,.0f rounds half up, so currency "KES" and amount "1234.5" give "KES 1,235".
            return String.format(Locale.getDefault(),"%s %,.0f", currency, Float.parseFloat(amount));
        } catch (Exception e) {
        }
        return null;
    }

    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        // Only devices below API 22 are changed. On newer devices the builder is returned
        // untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                // The specs are listed with the TLS 1.2-only modern spec first, then the broader
                // compatible set, then cleartext for plain HTTP URLs.
                ConnectionSpec.Builder builder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                builder.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2});
                ConnectionSpec cs = builder.build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);

            } catch (Exception exc) {
                // A failure is only logged. The builder is still returned, and its socket factory
                // may already have been replaced.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2 " + exc);
            }
        }
        return client;
    }

    public static h.a.a.c_2 formatBoldAmount(String currency, String amount){
        try{

            float value = Float.parseFloat(amount);

            h.a.a.c_2 formatted = new h.a.a.c_2();
            // Puts the currency into the result through a() together with an h.a.a.b_2 built from
            // h.a.a.a_2(8, true), then appends a space and the amount with two decimals. It
            // returns null if the amount does not parse.
            formatted.a(currency, new h.a.a.b_2(new h.a.a.a_2(8, true)));
            formatted.append(" ");
            formatted.append(String.format(Locale.getDefault(), "%,.2f", value));
            return formatted;

        } catch (Exception e){
            return null;
        }
    }

    public static boolean isNumeric(String str)
    {
        if (str == null || str.isEmpty()) return false;
        try
        {
            // Anything Float.parseFloat accepts counts as numeric, including "1e3", "NaN" and
            // "Infinity".
            Float.parseFloat(str);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cmanager = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = cmanager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            return true;
        }
        return false;
    }

    public static String expandMonthName(String month) {

        try{
            // With an English default locale, "Jan" expands to "January". Text that does not parse
            // yields null.
            Date parsedMonth = new SimpleDateFormat("MMM", Locale.getDefault()).parse(month);
            dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
            return dateFormat.format(parsedMonth);
        } catch (Exception e) {

        }

        return null;
    }

    public static String formatShortDate(long dateInSecs){

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Takes seconds, like formatEpochSecondsDate. An input of 0 gives "Jan 01, 1970" in a UTC
        // time zone.
        calendar.setTimeInMillis(dateInSecs*1000);
        String date = DateFormat.format("MMM dd, yyyy", calendar).toString();
        return date;
    }

    public static JsonArray parseJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            // A parse or cast failure yields a freshly constructed JsonArray instead of null.
            JsonArray list = (JsonArray) parser.parse(json);
            return list;

        } catch (Exception ignored) {

        }
        return new JsonArray();
    }

    public static boolean isValidContact(String contact){

        // A string matching the phone pattern must also be at least ten characters long, so a
        // nine-digit number is rejected, while any matching email address passes.
        if((Patterns.PHONE.matcher(contact).matches() && contact.length()>=10) || (Patterns.EMAIL_ADDRESS.matcher(contact).matches())){

            return true;
        } else {
            return false;
        }
    }
}
