package com.du91.mobilegamebox.account.model;

/**
 * The account after binding another sign-in; same fields as LoginResult.
 */
public class BindResult extends LoginResult {
}
