package unnamed;

/**
 * Stand-in for androidx's adapter base. It is given no members here.
 */
public abstract class ParentAdapter {
}
