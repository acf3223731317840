/*
 * Checks how request objects serialise. getRequestData returns a form body data=<json>, whose JSON
 * holds the platform and the fields set on the input, nested lists included.
 */
package com.solveria.android.bean.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseInputTest {

    private static JsonObject body(String requestData) {
        // The body must start with data=, and those 5 characters are cut off before the JSON is
        // parsed.
        assertTrue(requestData.startsWith("data="));
        return JsonParser.parseString(requestData.substring(5)).getAsJsonObject();
    }

    @Test
    public void requestDataCarriesPlatformAndTheInputsFields() {
        UserLoginInput login = new UserLoginInput();
        login.setPhone("13800000000");
        login.setSmsVercode("1234");
        login.setType(2);
        JsonObject json = body(login.getRequestData());
        assertEquals("android", json.get("platform").getAsString());
        assertEquals("13800000000", json.get("phone").getAsString());
        assertEquals("1234", json.get("smsVercode").getAsString());
        assertEquals(2, json.get("type").getAsInt());
        // A field left unset is absent from the JSON rather than written as null; pwd was never
        // set.
        assertFalse(json.has("pwd"));

        MultiOrderPayInput pay = new MultiOrderPayInput();
        pay.setUserID(7);
        // The test fills the dataCombine list directly, and each MultiOrderData(5, 12.5f) becomes
        // an object with orderID and price.
        pay.dataCombine.add(new MultiOrderData(5, 12.5f));
        json = body(pay.getRequestData());
        assertEquals(7, json.get("userID").getAsInt());
        JsonObject order = json.getAsJsonArray("dataCombine").get(0).getAsJsonObject();
        assertEquals(5, order.get("orderID").getAsInt());
        assertEquals(12.5f, order.get("price").getAsFloat(), 0f);

        GetBannerAdInput banners = new GetBannerAdInput();
        banners.setType(2);
        // Even an input with a single field still yields a parseable data= body.
        assertEquals(2, body(banners.getRequestData()).get("type").getAsInt());
    }
}
