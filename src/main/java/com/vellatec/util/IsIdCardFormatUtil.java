/*
 * Validates a mainland resident ID number in a fixed order and stops at the first failed check:
 * length, digits, province code, birth date, then the check character. IDCardValidate is the only
 * entry point. It returns an empty string for a valid number and otherwise the message for the
 * failed check. PROVINCE_CODES, WEIGHTS and CHECK_CODES are read-only lookup tables.
 */
package com.vellatec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The mainland resident ID number rule: 18 characters (or the old 15 digits), a known province
 * code, a real birth date, and for 18 characters the ISO 7064 MOD 11-2 check character.
 */
public class IsIdCardFormatUtil {

    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Checks an ID number. Returns "" when it is valid, otherwise the reason it is not, to show
     * the user.
     */
    public static String IDCardValidate(String idCard) {
        // Null is treated as an empty string, so it fails the length check; upper-casing lets a
        // lower-case final x pass.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return "身份证15位号码都应为数字；18位号码除最后一位外都应为数字，最后一位可为数字或X";
        }
        boolean knownProvince = false;
        for (String code : PROVINCE_CODES) {
            if (code.equals(id.substring(0, 2))) {
                knownProvince = true;
                break;
            }
        }
        if (!knownProvince) {
            return "身份证地区编码错误";
        }
        // A 15-digit number holds a six-digit birth date that is taken to be in the 1900s, so
        // 800101 becomes 19800101.
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates such as 19800230 instead of rolling them into
        // March.
        format.setLenient(false);
        Date birth;
        try {
            birth = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        Calendar earliest = Calendar.getInstance();
        earliest.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        if (birth.after(new Date()) || birth.before(earliest.getTime())) {
            return "身份证出生日期不在有效范围";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum of the first 17 digits, modulo 11, indexes the check table; for
            // example, a remainder of 2 requires X as the last character.
            if (id.charAt(17) != CHECK_CODES[sum % 11]) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
