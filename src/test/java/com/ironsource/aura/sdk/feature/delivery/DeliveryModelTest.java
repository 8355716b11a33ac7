package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;
import com.ironsource.aura.sdk.feature.delivery.model.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeliveryModelTest {

    @Test
    public void tokenReadsItsJsonNames() {
        String json = "{\"catalog_app_id\":\"com.example.app\",\"catalog_id\":3,\"tracking_url\":\"http://t/\","
                + "\"delivery_methods\":[{\"type\":\"apk\",\"properties\":{\"delivery_url\":\"http://d/a.apk\","
                + "\"primary_signature\":\"sig\",\"size\":42,\"version_code\":7}}]}";
        Token token = new Gson().fromJson(json, Token.class);
        assertEquals("com.example.app", token.getPackageName());
        assertEquals("http://t/", token.getTrackingUrl());
        DeliveryMethodData method = token.getDeliveryMethodDatas().get(0);
        assertEquals(DeliveryMethodData.Type.DOWNLOAD_AND_INSTALL_APK, method.getType());
        assertEquals("http://d/a.apk", method.getProperties().getDeliveryUrl());
        assertEquals(42, method.getProperties().getSize());
        assertEquals(7, method.getProperties().getVersionCode());
    }

    @Test(expected = IllegalStateException.class)
    public void nonSilentDeliveryNeedsItsMessages() {
        new ApkDeliveryMethod.Builder().setInstallMessages("Installing", null).build();
    }
}
