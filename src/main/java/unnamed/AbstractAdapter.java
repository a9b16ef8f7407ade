/*
 * Abstract subclass of ParentAdapter that adds no members of its own.
 */
package unnamed;

public abstract class AbstractAdapter extends ParentAdapter {}
