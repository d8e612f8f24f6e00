package timing;

/**
 * A request whose timeout a {@link TimeoutPolicy} decides.
 */
public interface TimeoutRequest {
}
