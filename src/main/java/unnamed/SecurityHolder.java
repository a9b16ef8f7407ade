package unnamed;

public abstract class SecurityHolder {
    /**
     * One shared SecurityProvider, created when this class is initialized.
     */
    public static final SecurityProvider instance = new SecurityProvider();
}
