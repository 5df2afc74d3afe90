/*
 * Stand-in for PermissionsDispatcher's PermissionRequest: the pending request behind a rationale,
 * which goes on (proceed) or is cancelled (cancel).
 */
package permissions.dispatcher;

public interface PermissionRequest {

	void proceed();

	void cancel();
}
