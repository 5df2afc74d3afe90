/*
 * Stand-in for PermissionsDispatcher's PermissionRequest (obfuscated build): the pending request
 * behind a rationale, which goes on (a) or is cancelled (b).
 */
package permissions.dispatcher;

public interface PermissionRequest {

	/** proceed. */
	void a();

	/** cancel. */
	void b();
}
