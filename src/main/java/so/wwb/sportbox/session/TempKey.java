/*
 * Encrypts a sample string with DES3 through CryptoTool, then decrypts a fixed token with the same
 * shared key and prints key, token and decrypted result.
 */
package so.wwb.sportbox.session;

import org.soul.commons.security.CryptoTool;

public class TempKey {
    public static final String COMMON_KEY = "YOUR_DES3_KEY";

    public static void main(String[] args) {
        String key = "23232323232323232323232523523532432432";
        String token = CryptoTool.encryptDES3(key, COMMON_KEY);
        token="FWD4jICQ5F34jbwy6nuPtG90MFgI3vKCiurOroU0rD/LlDPPZkU+NCCtbJefRJ0aw8c5mqxz+L0=";
        System.out.println("token=" + token);
        // Decrypts the literal token assigned above rather than the encrypted key, so key2 need
        // not equal key.
        String key2 = CryptoTool.decryptDES3(token, COMMON_KEY);
        System.out.println("key=" + key);
        System.out.println("token=" + token);
        System.out.println("key2=" + key2);
    }
}
