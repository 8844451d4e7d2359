/*
 * Checks that CryptLib's random-IV encryption round-trips a JSON string with a non-ASCII character
 * under one key, also through a separate instance. It also checks that two encryptions of the same
 * text differ and that another key does not give the text back.
 */
package com.melnovio.booster.ram.cleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.security.GeneralSecurityException;

public class CryptLibTest {

    @Test
    public void roundTripsUnderItsKeyWithARandomIvOnly() throws Exception {
        CryptLib crypt = new CryptLib();
        String text = "{\"star\":2,\"text\":\"slow app é\"}";
        String once = crypt.encryptPlainTextWithRandomIV(text, "key");
        String twice = crypt.encryptPlainTextWithRandomIV(text, "key");

        assertEquals(text, crypt.decryptCipherTextWithRandomIV(once, "key"));
        assertEquals(text, new CryptLib().decryptCipherTextWithRandomIV(twice, "key"));
        assertNotEquals(once, twice);
        try {
            // A wrong key mostly breaks the padding; where the padding happens to pass, the text is garbage.
            assertNotEquals(text, crypt.decryptCipherTextWithRandomIV(once, "other key"));
        } catch (GeneralSecurityException expected) {
        }
    }
}
