// Part of the backend stand-in: reads the old API's request body, the parameters as JSON encrypted with
// DES/ECB under the app's secret key (or the key the stand-in issued at login) and sent as upper-case hex.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class OldApiBody {

    /** Adds the decrypted body's parameters to params (objects and lists as JSON); the first key that decrypts wins. */
    static void decode(Map<String, String> params, Set<String> keys) {
        String body = params.get("body");
        if (body == null || !body.matches("([0-9A-F]{2})+")) return;
        for (String key : keys) {
            try {
                Map<String, Object> json = new Gson().fromJson(decrypt(body, key), new TypeToken<Map<String, Object>>() {}.getType());
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    Object v = e.getValue();
                    params.put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue())
                            : v instanceof Map || v instanceof java.util.List ? new Gson().toJson(v) : String.valueOf(v));
                }
                return;
            } catch (Exception wrongKey) {
                // try the next key
            }
        }
    }

    /** The hex body decrypted with key, or null when it does not decrypt. */
    static String decrypt(String hex, String key) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
