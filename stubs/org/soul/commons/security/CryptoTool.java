/* Stand-in for the soul framework (org.soul), written from its callers in sportbox. */
package org.soul.commons.security;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.soul.commons.lang.string.EncodeTool;
import org.soul.commons.log.Log;
import org.soul.commons.log.LogFactory;

public class CryptoTool {
    private static final Log LOG = LogFactory.getLog(CryptoTool.class);

    public static String encryptDES3(String text, String key) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return EncodeTool.encodeBase64(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 不是用该 key 加密的 token 返回 null */
    public static String decryptDES3(String token, String key) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(EncodeTool.decodeBase64(token));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.error(e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"));
        return cipher;
    }
}
