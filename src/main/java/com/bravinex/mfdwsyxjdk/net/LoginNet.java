package com.bravinex.mfdwsyxjdk.net;

/**
 * The HTTP client for logging in, which sends no token.
 */
public class LoginNet extends Net {
    private static final LoginNet INSTANCE = new LoginNet();

    public static LoginNet get() {
        return INSTANCE;
    }

    @Override
    protected String token() {
        return null;
    }
}
