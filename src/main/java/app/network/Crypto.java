/*
 * Provides the two ciphers used for outgoing requests. encryptAes encrypts text with a key forced
 * to 16 characters and returns the Base64 ciphertext and IV joined by a colon. encryptRsa encrypts
 * that AES key with the public key of a certificate bundled in the app's assets. Both catch every
 * exception and return a marker instead of throwing: null from encryptAes, a fixed text from
 * encryptRsa.
 */
package app.network;

import android.content.Context;
import android.util.Base64;

import com.renlelor.R;

import app.util.GeneralUtils;

import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    /**
     * encryptRsa needs the context to open the certificate asset.
     */
    public final Context context;

    public Crypto(Context context, String key) {
        this.context = context;
        String iv = context.getString(R.string.iv);
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException ignored) {
        }
    }

    public static String encryptAes(String aesKey, String aesIv, String plainText) {
        try {
            // The key is forced to 16 characters, 16 bytes for an ASCII key, as AES-128 requires.
            // Shorter keys are padded with 0 and longer ones are cut; e.g. abc becomes abc
            // followed by thirteen zeros.
            if (aesKey.length() < 16) {
                int missingZeros = 16 - aesKey.length();

                if (missingZeros > 0) {
                    StringBuilder stringBuilder = new StringBuilder(aesKey);
                    for (int a = 0; a < missingZeros; a++) {
                        stringBuilder.append("0");
                    }
                    aesKey = stringBuilder.toString();
                }
            } else if (aesKey.length() > 16)
                aesKey = aesKey.substring(0, 16);

            // CBC needs a 16-byte IV, so an IV of any other length makes init throw, and the
            // method returns null.
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(aesIv.getBytes("UTF-8"));

            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            String encryptedTxt = Base64.encodeToString(cipher.doFinal(plainText.getBytes()), Base64.DEFAULT);
            String encryptedIV = Base64.encodeToString(aesIv.getBytes(), Base64.DEFAULT);

            // The IV travels after the colon, so the receiver needs only the key to decrypt.
            return encryptedTxt.trim() + ":" + encryptedIV.trim();
        } catch (Exception ex) {
            return null;
        }
    }

    public String encryptRsa(String aesKey) {
        try {
            // Only the certificate's public key is used.
            InputStream is = context.getAssets().open("cert/mpesachama.crt");

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(is);

            PublicKey publicKey = certificate.getPublicKey();
            Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            pkCipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encryptedKey = pkCipher.doFinal(aesKey.getBytes());
            // NO_WRAP keeps the Base64 on one line, as the HTTP header value it becomes requires.
            return Base64.encodeToString(encryptedKey, Base64.NO_WRAP);

        } catch (Exception e) {
            // On any failure the caller receives this fixed text, which sendRequest places in the
            // Secret header as is.
            return "FAILED TO ENCRYPT JSON";
        }
    }
}
