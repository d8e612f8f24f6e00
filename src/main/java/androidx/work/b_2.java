package androidx.work;

/**
 * A type the application class takes on; it declares no members, and nothing calls through it.
 */
public interface b_2 {
}
