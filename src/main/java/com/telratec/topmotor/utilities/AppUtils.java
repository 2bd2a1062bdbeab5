/*
 * Static helpers shared across the app: locale-aware number formatting, a styled title span, AES
 * encryption with keys derived from a password, per-device keys built from the device's email
 * accounts, and a few process-wide flags. The number formatters and the date parser are created on
 * first use and then cached in static fields, so later calls reuse one instance. The account-key
 * methods read email-shaped account names through AccountManager and pass each one, with a fixed
 * suffix, to encodeXor, which XORs it with a byte key and Base64-encodes the result. The three
 * flags only ever go from false to true, and isAnyFlagSet reports whether any setter has run.
 */
package com.telratec.topmotor.utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AppUtils {
    private static boolean flagOne = false;
    private static boolean flagTwo = false;
    private static boolean flagThree = false;
    /**
     * Defaults to true and changes only through setEnabled.
     */
    private static boolean enabled = true;
    /**
     * Shared by formatTwoDecimals, formatAmount and parseAndFormat, so whichever of them runs
     * first creates it.
     */
    private static DecimalFormat twoDecimalFormat;
    private static DecimalFormat threeDecimalFormat;
    private static SimpleDateFormat dateFormat;

    public static SpannableString makeTitleSpan(String title,
                                                Context context) {
        SpannableString spanString = new SpannableString(title);
        // API 19 and lower get one typeface and newer versions another; both spans cover the whole
        // string, from 0 to its length.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            spanString.setSpan(new CustomTypefaceSpan(context, "FerroRosso"), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanString.setSpan(new CustomTypefaceSpan(context, "RobotoMedium"), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Draws the title at 1.3 times the surrounding text size.
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    public static String formatTwoDecimals(double amount) {
        if (twoDecimalFormat == null) {
            // Uses the default locale's grouping and decimal symbols, so 1234.5 becomes "1,234.50"
            // where the locale groups with commas and uses a dot for decimals.
            twoDecimalFormat = (DecimalFormat) DecimalFormat.getInstance();
            twoDecimalFormat.applyPattern("#,##0.00");
        }
        return twoDecimalFormat.format(amount);
    }

    public static String getAccountKey(Context context) {
        // Built from the last email-shaped account, as chosen by getAccountEmail; with no such
        // account only the suffix is encoded.
        return encodeXor(getAccountEmail(context) + "_topmotor");
    }

    /**
     * Decodes a base64 string and xors it with the obfuscation key.
     */
    public static String xorDecode(String react64) {
        // Reverses encodeXor: because XOR is its own inverse, decoding with the same key and the
        // same index rule gives back the original bytes.
        byte[] bin = Base64.decode(react64, Base64.DEFAULT);
        int bin_len = bin.length;
        String react = "";
        String postion_encoding = react;

        byte[] position_buff = postion_encoding.getBytes();
        int position_encoding_len = position_buff.length - 1;

        byte[] xor_buffer = new byte[bin_len];
        for (int i = 0; i < bin_len; i++) {
            // The key index wraps at the key length minus one, the same rule encodeXor uses, so
            // the two methods stay matched.
            int j = i % position_encoding_len;
            xor_buffer[i] = (byte) (bin[i] ^ position_buff[j]);
        }
        // Turns bytes into text with the platform default charset, which matches getBytes in
        // encodeXor.
        return new String(xor_buffer);
    }

    /**
     * Returns a base64 encoding of the input email xor-d with a constant.
     *
     * @param email Email to encode.
     * @return XOR/BASE64 email.
     */
    private static String encodeXor(String email) {
        byte[] mail = email.getBytes();
        int mail_len = mail.length;
        String obfuscation_seed = "";
        byte[] obfuscation_buf = obfuscation_seed.getBytes();
        // The index modulus must stay the same as in xorDecode, or decoded keys will not match.
        int obfuscation_mod = obfuscation_buf.length - 1;

        byte xor_buf[] = new byte[mail_len];
        for (int i = 0; i < mail_len; i++) {
            int mod = i % obfuscation_mod;
            xor_buf[i] = (byte) (mail[i] ^ obfuscation_buf[mod]);
        }

        // Base64.DEFAULT wraps the output at 76 characters and ends it with a newline, so any
        // stored key that is compared with this output must be encoded with the same flags.
        return new String(Base64.encode(xor_buf, Base64.DEFAULT));
    }

    public static void setEnabled(boolean enabled) {
        AppUtils.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static byte[] encryptAes(byte[] raw, byte[] content)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The key must be 16, 24 or 32 bytes, or init throws InvalidKeyException; generateAesKey
        // returns 16 bytes.
        SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");

        // Plain "AES" leaves the mode and padding to the provider's default, so decryptAes must
        // ask for the same transformation.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(content);
    }

    public static byte[] decryptAes(byte[] raw, byte[] encoded)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // A wrong key or damaged data usually fails in doFinal with BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encoded);
    }

    public static byte[] generateAesKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchProviderException {
        // Encoding as UTF-8 makes the key independent of the device's default charset.
        byte[] keyBytes = password.getBytes("UTF-8");

        // The first 128 bits of the password's SHA-256 digest: one password, one key.
        byte[] keyAsBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyBytes), 16);
        return keyAsBytes;
    }

    public static String parseAndFormat(String amount) {
        // Double.parseDouble always expects a dot for decimals, whatever the locale; it throws
        // NumberFormatException for non-numeric text, so "1234.5" works but "1.234,5" does not.
        return AppUtils.formatTwoDecimals(Double.parseDouble(amount));
    }

    public static String formatThreeDecimals(double amount) {
        if (threeDecimalFormat == null) {
            // Kept apart from the two-decimal formatter, so the two patterns never overwrite each
            // other.
            threeDecimalFormat = (DecimalFormat) DecimalFormat.getInstance();
            threeDecimalFormat.applyPattern("#,##0.000");
        }
        return threeDecimalFormat.format(amount);
    }

    public static String formatAmount(final String amount) {
        // The "---" placeholder counts as zero and prints as "0.00"; any other non-numeric text
        // throws NumberFormatException.
        double dAmount = Double.parseDouble((amount.equals("---") ? "0" : amount));
        if (twoDecimalFormat == null) {
            twoDecimalFormat = (DecimalFormat) DecimalFormat.getInstance();
            twoDecimalFormat.applyPattern("#,##0.00");
        }
        return twoDecimalFormat.format(dAmount);
    }

    public static int getDayOfWeek(String date){
        if (dateFormat == null) {
            // Input must be in "yyyy-MM-dd" form.
            dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
            dateFormat.applyPattern("yyyy-MM-dd");
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns 1 for Sunday through 7 for Saturday, following the Calendar constants.
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Get all the email keys from an accounts object
     *
     * @param context activity context
     */
    public static ArrayList getAccountKeys(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager man = AccountManager.get(context);
        Account[] accounts = man.getAccounts();

        ArrayList email_accounts = new ArrayList();
        if (accounts != null) {
            for (int i = 0; i < accounts.length; i++) {
                // Only account names that match the email pattern are used; duplicates are kept,
                // in the order AccountManager gives them.
                if (emailPattern.matcher(accounts[i].name).matches()) {
                    String possibleEmail = accounts[i].name;
                    email_accounts.add(possibleEmail);
                }
            }
        }

        ArrayList datKeysUsers = new ArrayList();
        for (Object email_account : email_accounts) {
            // Each key is built the same way as in getAccountKey, so that method's result is one
            // of these entries whenever its account is present; with no email accounts the list is
            // empty.
            datKeysUsers.add(encodeXor(email_account + "_topmotor"));
        }
        return datKeysUsers;
    }

    private static String getAccountEmail(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager man = AccountManager.get(context);
        Account[] accounts = man.getAccounts();

        String email_address = "";
        // Every match overwrites the previous one, so the last email-shaped account wins; with
        // none, the result is an empty string.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                email_address = account.name;
            }
        }
        return email_address;
    }

    /**
     * The setters lock on the class; nothing shown resets a flag to false.
     */
    public static synchronized void setFlagOne() {
        flagOne = true;
    }

    public static synchronized void setFlagTwo() {
        flagTwo = true;
    }

    public static synchronized void setFlagThree() {
        flagThree = true;
    }

    public static boolean isFlagOne() {
        return flagOne;
    }

    public static boolean isFlagTwo() {
        return flagTwo;
    }

    public static boolean isFlagThree() {
        return flagThree;
    }

    public static boolean isAnyFlagSet() {
        return flagOne || flagTwo || flagThree;
    }
}
