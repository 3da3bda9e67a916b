/*
 * Checks how ErrorMessages turns an ExtError's result code, extended code and extended message
 * into text. Mapped codes show their text, unknown codes fall back to a connection-failed line,
 * and some codes pass the extended message through.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.assertEquals;

import com.taltalia.publico.utils.EmitterUtils.ExtError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {
    /**
     * Builds the text for one error from its three parts.
     */
    private static String message(String extCode, String extMsg, int result) {
        return ErrorMessages.getErrorMessage(RuntimeEnvironment.getApplication(), new ExtError(extCode, extMsg, result));
    }

    @Test
    public void mappedCodeShowsItsTextWithDetail() {
        // The detail is the message and then the code, in parentheses. With a null extended code,
        // the second case shows only the text.
        assertEquals("Incorrect device password(bad,E1)", message("E1", "bad", 100152003));
        assertEquals("The device is offline", message(null, "bad", 100152005));
    }

    @Test
    public void unmappedCodeFallsBackToConnectFail() {
        assertEquals("Connection failed(7,bad,E1)", message("E1", "bad", 7));
        // The fallback lists the result, message and code, and with a null message it keeps only
        // the result.
        assertEquals("Connection failed(7)", message("E1", null, 7));
    }

    @Test
    public void passThroughCodeShowsExtendedMessageOrTheCode() {
        assertEquals("as is", message("E1", "as is", 100108000));
        // The code itself is shown when there is no extended message.
        assertEquals("100108000", message(null, null, 100108000));
    }
}
