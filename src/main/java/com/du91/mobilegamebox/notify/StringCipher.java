/*
 * Turns a string and a key into a printable token: a 4-character random salt followed by Base64 of
 * a stream-cipher ciphertext. transform derives keys by MD5-hashing the key and its halves, and
 * builds a salted cipher key. Before encrypting, it prefixes the plaintext with a 16-character MD5
 * check, so decoding can verify the result. substring and substringFrom slice strings with
 * clamping instead of throwing.
 */
package com.du91.mobilegamebox.notify;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 对称加解密算法
 */
public class StringCipher {
    /**
     * Maps a signed byte to 0..255, so it can index the 256-entry state table; for example -1
     * becomes (-1+256)%256 = 255.
     */
    private static int toUnsignedByte(byte x) {
        int i = 256;
        int res = (x + i) % i;
        return res;
    }

    /**
     * Produces 32 lowercase hex characters. Single-digit bytes get a leading zero, so 0x0a becomes
     * "0a" and every byte takes two characters, which lets the key split evenly at 16.
     */
    private static String md5Hex(String Value) {
        StringBuffer result = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(Value.getBytes());
            for (int i = 0; i < digest.length; i++) {
                int num = digest[i] & 0xFF;
                String str = Integer.toHexString(num);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                result.append(str);
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
        }
        return result.toString();
    }

    /**
     * Passing the whole length as the count works because substring clamps it to what remains.
     */
    private static String substringFrom(String value, int startIndex) {
        return substring(value, startIndex, value.length());
    }

    // A negative length takes that many characters ending at startIndex
    private static String substring(String value, int startIndex, int length) {
        int i = 0;
        int endIndex = 0;
        int begin, end;
        if (startIndex >= i) {
            if (length >= i)
            {
                begin = startIndex;
                endIndex = length;
            } else {
                int absLength = length * -1;
                // A window that would start before 0 is cut at 0, so ("abcdef", 3, -5) gives
                // "abc".
                if (startIndex - absLength >= i) {
                    begin = startIndex - absLength;
                    endIndex = absLength;
                } else {
                    begin = i;
                    endIndex = startIndex;
                }
            }

            // A start past the end gives ""; a start equal to the length falls through and also
            // yields "".
            if (begin > value.length())
                return "";
        } else {
            // A negative start keeps only what lies at or after 0, so ("abcdef", -2, 5) gives
            // "abc". Nothing remains if length + startIndex is at most 0.
            if (length < i)
                return "";

            if (length + startIndex <= i)
                return "";
            begin = i;
            endIndex = startIndex + length;
        }

        end = 0;
        int subValueLen = (value.length() - begin);
        if (subValueLen < endIndex)
            end = value.length() - begin;
        else
            end = endIndex;
        return value.substring(begin, begin + end);
    }


    public static String encode(String strPlain, final String strKey) {
        return transform(strPlain, strKey, CipherMode.Encode);
    }

    private static String transform(String input, String strKey, CipherMode Mode) {
        // Returns "" for a null input or key, and the catch below also gives "" for any exception
        // along the way.
        if (input == null || strKey == null)
            return "";
        String resultStr = "";
        try {
            String key = md5Hex(strKey);
            // keyA and keyB are the MD5 hex of each 16-character half of the key's MD5 hex; keyA
            // feeds the cipher key and keyB only the check value.
            String strKeyA = md5Hex(substring(key, 0, 16));
            String strKeyB = md5Hex(substring(key, 16, 16));
            String strKeyC = "";

            if (Mode == CipherMode.Decode) {
                // When decoding, the salt is read back as the token's first four characters, where
                // encode put it.
                strKeyC = substring(input, 0, 4);
            } else {
                String str = "abcdefghjklmnopqrstuvwxyz0123456789";
                char[] strArray = new char[str.length()];
                int index = 0;
                for (char it : str.toCharArray()) {
                    strArray[index] = it;
                    index += 1;
                }
                SecureRandom rd = new SecureRandom();
                // nextInt(35) yields 0..34, covering all 35 alphabet characters. A fresh salt
                // makes repeated encodings of the same input differ.
                for (int i = 0; i < 4; i++) {
                    strKeyC += strArray[Math.abs(rd.nextInt(35))];
                }
            }

            // The cipher key is keyA plus the MD5 of keyA and the salt, normally 64 hex
            // characters.
            String strKeyD = strKeyA + md5Hex(strKeyA + strKeyC);
            String strPlantText = "";
            if (Mode == CipherMode.Decode) {
                byte[] res = Base64Codec.decode(substringFrom(input, 4));
                strPlantText = new String(rc4Crypt(res, strKeyD));
                // The text is accepted when characters 10 to 25 equal the first 16 hex characters
                // of MD5(message + keyB), the message starting at index 26.
                if (substring(strPlantText, 10, 16).equals(substring(md5Hex(substringFrom(strPlantText, 26) + strKeyB), 0, 16)))
                    resultStr = substringFrom(strPlantText, 26);
                else {
                    // Retries with one, then two '=' appended to restore dropped Base64 padding;
                    // if all three checks fail the result is "2".
                    res = Base64Codec.decode(substringFrom(input + "=", 4));

                    strPlantText = new String(rc4Crypt(res, strKeyD));

                    if (substring(strPlantText, 10, 16).equals(substring(md5Hex(substringFrom(strPlantText, 26) + strKeyB), 0, 16)))
                        resultStr = substringFrom(strPlantText, 26);
                    else {
                        res = Base64Codec.decode(substringFrom(input + "==", 4));
                        strPlantText = new String(rc4Crypt(res, strKeyD));

                        if (substring(strPlantText, 10, 16).equals(substring(md5Hex(substringFrom(strPlantText, 26) + strKeyB), 0, 16)))
                            resultStr = substringFrom(strPlantText, 26);
                        else
                            resultStr = "2";
                    }
                }
            } else {
                // Layout before encryption is 10 zeros, the 16-character check, then the input, so
                // the message starts at index 26 as the decode check expects.
                strPlantText = substring(md5Hex(input + strKeyB), 0, 16) + input;
                strPlantText = "0000000000" + strPlantText;
                byte[] resBytes = strPlantText.getBytes("GBK");

                byte[] resEncode = rc4Crypt(resBytes, strKeyD);
                // The salt goes in clear ahead of the Base64, so the decode path can rebuild the
                // same cipher key.
                resultStr = strKeyC + Base64Codec.encode(resEncode);
            }
        } catch (Exception ex) {
            resultStr = "";
        }
        return resultStr;
    }

    /**
     * The output is the input XORed with a keystream, so the same call both encrypts and decrypts.
     * It returns null for null arguments; otherwise it returns a new array of the input's length.
     */
    private static byte[] rc4Crypt(byte[] pBytes, String key) {
        if (pBytes == null || key == null)
            return null;
        byte temp = 0;
        byte[] result = new byte[pBytes.length];
        byte[] keyBytes = key.getBytes();
        byte[] results = new byte[256];
        // Key scheduling starts from the identity permutation 0..255 and swaps entries driven by
        // the key bytes, cycling the key with i % its length.
        for (int i = 0; i < 256; i++) {
            results[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + toUnsignedByte(results[i]) + keyBytes[i % keyBytes.length]) % 256;
            temp = results[i];
            results[i] = results[j];
            results[j] = temp;
        }
        int a = 0;
        int b = 0;
        int i = 0;
        // Each step advances a, adds the entry at a to b, swaps the two entries, and XORs the
        // input byte with the entry at their sum mod 256.
        while (i < pBytes.length) {
            a = (a + 1) % 256;
            b = (b + toUnsignedByte(results[a])) % 256;
            temp = results[a];
            results[a] = results[b];
            results[b] = temp;
            result[i] = (byte) (toUnsignedByte(pBytes[i]) ^ (toUnsignedByte(results[(toUnsignedByte(results[a]) + toUnsignedByte(results[b])) % 256])));
            i += 1;
        }
        return result;
    }
}
