package com.renlelor.onBoarding;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renlelor.Harness;
import com.renlelor.R;

import org.junit.Test;

public class GenerateCodeActivityTest extends Harness {

    @Test
    public void generatePinOpensVerifyCodeForTheFullNumber() {
        GenerateCodeActivity screen = open(GenerateCodeActivity.class);
        ((TextView) screen.findViewById(R.id.phone_number)).setText("712345678");
        screen.findViewById(R.id.generate_code).performClick();

        Intent next = nextStarted(screen);
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("254712345678", next.getStringExtra("identity"));
        assertEquals("254712345678", server.requests.get("/mobile/generate_pin").get("identity").getAsString());
    }
}
