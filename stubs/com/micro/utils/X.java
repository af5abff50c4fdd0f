// Stand-in for the MicroAndroid validation helper X (phone and e-mail checks).
package com.micro.utils;

public class X {
    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean isMobilePhoneVerify(String s) {
        return s != null && s.trim().matches("1[3-9]\\d{9}");
    }

    /** Any mobile number (used for overseas sign-up): optional +, 6-15 digits. */
    public static boolean isMobileNo(String s) {
        return s != null && s.trim().replace(" ", "").replace("-", "").matches("\\+?\\d{6,15}");
    }

    public static boolean isEmailVerify(String s) {
        return s != null && s.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
