/*
 * Selects whether StringCipher's transform encrypts a string or decrypts one.
 */
package com.du91.mobilegamebox.notify;

public enum CipherMode {
    Encode,
    Decode
}
