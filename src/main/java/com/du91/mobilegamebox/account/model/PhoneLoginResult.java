package com.du91.mobilegamebox.account.model;

/**
 * The account after a phone sign-in; same fields as LoginResult.
 */
public class PhoneLoginResult extends LoginResult {
}
