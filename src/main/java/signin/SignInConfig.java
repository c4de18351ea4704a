package signin;

/** Sign-in options; DEFAULT is the one set of options the lock-screen info is built with. */
public final class SignInConfig {
    public static final SignInConfig DEFAULT = new SignInConfig();
}
