package com.ironsource.aura.sdk.api.sdk_token;

import android.util.Base64;

import com.ironsource.aura.sdk.log.ALog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class which decrypt and returns the SDK Token data
 */
public class SdkTokenDecryptor {

  private static byte[] xorBytes(byte[] src, byte[] xor) {
    final int len = src.length;
    byte[] out = new byte[len];
    for (int i = 0; i < len; i++) {
      out[i] = (byte) (src[i] ^ xor[i]);
    }
    return out;
  }

  /**
   * Get the SDK encrypted sdk token and returns it decrypted
   *
   * @return sdk token data in String format
   */
  public String decrypt(String encryptedToken) {
    try {
      final byte[] dataBase64 = Base64.decode(encryptedToken, Base64.DEFAULT);

      // decode iv
      byte[] iv = new byte[12];
      System.arraycopy(dataBase64, 0, iv, 0, 12);
      GCMParameterSpec params = new GCMParameterSpec(128, iv);

      // decode key
      byte[] aPart = Base64.decode("PJwtsujT0csH7dYgsbkQn2dS0SIaz91V2cbnlsrAr7Q=", Base64.DEFAULT);
      byte[] bPart = Base64.decode("UcVcgZzlpvJ9yZUG95Ba3ykxg0RPpYU767TT4/24jvU=", Base64.DEFAULT);
      byte[] decodedKey = xorBytes(aPart, bPart);
      SecretKeySpec key = new SecretKeySpec(decodedKey, "AES");

      // decode data
      byte[] data = new byte[dataBase64.length - 12];
      System.arraycopy(dataBase64, 12, data, 0, dataBase64.length - 12);

      // decrypt with AES GCM
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, key, params);

      byte[] decryptedData = cipher.doFinal(data);

      return new String(decryptedData, StandardCharsets.UTF_8);
    } catch (Exception e) {
      ALog.INSTANCE.e("Failed to parse token: " + e.toString());
      ALog.INSTANCE.logException(e);
      return null;
    }
  }
}
