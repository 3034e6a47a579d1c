/*
 * Checks AppUtils' password rule, phone-number check and capitalize, which the login pages rely
 * on.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password and phone rules that sign-in, sign-up and the password screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void passwordNeedsEightCharactersWithALetterAndADigit() {
        // Eight characters with a digit pass, while seven characters, no digit or no letter each
        // fail.
        assertTrue(AppUtils.isValidPassword("abcdefg1"));
        assertFalse(AppUtils.isValidPassword("abcdef1"));
        assertFalse(AppUtils.isValidPassword("abcdefgh"));
        assertFalse(AppUtils.isValidPassword("12345678"));
    }

    @Test
    public void phoneNumberFollowsAndroidsPattern() {
        assertTrue(AppUtils.isPhoneNumber("+91 98765 43210"));
        assertFalse(AppUtils.isPhoneNumber("call me"));
    }

    @Test
    public void capitalizeUppercasesTheFirstLetterOnly() {
        assertEquals("Anna maria", AppUtils.capitalize("anna maria"));
        // null gives an empty string instead of throwing.
        assertEquals("", AppUtils.capitalize(null));
    }
}
