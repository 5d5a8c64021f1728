package org.haitao.common.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class RegexValidateUtil {

    /** Mainland mobile numbers: 11 digits, 1 then 3 to 9. */
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexValidateUtil() {
    }

    public static boolean checkCellphone(String cellphone) {
        return cellphone != null && CELLPHONE.matcher(cellphone).matches();
    }
}
